/*
 * Renders a home-screen block flagged ITEM_HOME_INFORMATION: a title, a nested vertical list of
 * articles taken from the item's tag, and a "more" button. bindItem shows the whole block when the
 * list has entries and hides it when the list is empty, reusing one ArticleAdapter and one layout
 * manager kept in fields across binds. Taps on an article row and on the more button both go to
 * the single OnArticleClickListener given to setListener. createAdapter is the hook the version-2
 * subclass overrides to swap the row adapter.
 */
package com.lanlatro.epark.trinity.main.adapter.information;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InformationItemDelegate extends ItemViewGridDelegate implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindItem(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int viewType, Object adapterData, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) adapterData, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object adapterData, int viewType) {
        return isInformationItem((ItemConfigure) adapterData, viewType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_information;
    }

    /**
     * Only the flag is checked and viewType is ignored. A null flag yields false.
     */
    public boolean isInformationItem(ItemConfigure adapterData, int viewType) {
        return "ITEM_HOME_INFORMATION".equals(adapterData.getFlag());
    }

    /**
     * Kept between binds and rebuilt whenever the bound RecyclerView holds a different manager,
     * because one layout manager can be attached to only one RecyclerView at a time.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created on the first non-empty bind and then fed each new list. Its row taps report back to
     * this delegate.
     */
    private ArticleAdapter adapter;

    public void bindItem(ViewHolder holder, ItemConfigure o, int position) {
        holder.setVisible(R.id.item_divider_space, o.isSeparateDown() ? View.VISIBLE : View.GONE);
        // The tag is cast unchecked. A tag holding anything other than a List fails here, and a
        // list of other element types fails later in ArticleAdapter.convert.
        List<ArticleMapInfo> datas = (List) o.getTag();
        if (datas == null || datas.isEmpty()) {
            holder.setOnClickListener(R.id.item_home_information_more, null);
            holder.setVisible(R.id.item_home_information_title, View.GONE);
            holder.setVisible(R.id.item_home_information_recycler_view, View.GONE);
            holder.setVisible(R.id.item_home_information_more, View.GONE);
            // An empty or missing list hides this divider space as well, overriding the
            // separateDown choice made above.
            holder.setVisible(R.id.item_divider_space, View.GONE);
        } else {
            RecyclerView recyclerView = holder.getView(R.id.item_home_information_recycler_view);
            // With nested scrolling off, the inner list does not take the scroll gesture, so the
            // outer home list does the scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            if (layoutManager == null || layoutManager != recyclerView.getLayoutManager()) {
                layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
            }
            if (adapter == null) {
                adapter = createAdapter(recyclerView.getContext(), datas);
                adapter.setOnItemClickListener(this);
            } else {
                // The reused adapter gets the new list and a full refresh instead of being
                // rebuilt, so the click listener set on creation stays in place.
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
            }

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            holder.setVisible(R.id.item_home_information_title, View.VISIBLE);
            holder.setVisible(R.id.item_home_information_recycler_view, View.VISIBLE);
            holder.setVisible(R.id.item_home_information_more, View.VISIBLE);
            holder.setOnClickListener(R.id.item_home_information_more, this);
        }
    }

    protected ArticleAdapter createAdapter(Context context, List<ArticleMapInfo> list) {
        return new ArticleAdapter(context, list);
    }

    public int resolveSpanSize(int viewType, ItemConfigure adapterData, int position, int spanCount) {
        // A positive configured span wins. Otherwise the block spans the full row, e.g. span 0
        // with spanCount 4 gives 4.
        return adapterData.getSpanSize() > 0 ? adapterData.getSpanSize() : spanCount;
    }


    private HomeAdapter.OnArticleClickListener listener;

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            // position indexes the inner article adapter, not the home list, so the article is
            // read from that adapter's list.
            listener.onArticleClick(v, ((ArticleMapInfo) adapter.getListItem(position)), false);
        }
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_home_information_more:
                // The more button reports a null article with true, while row taps pass their
                // article with false.
                if (listener != null) listener.onArticleClick(v, null, true);
                break;
        }
    }

    public void setListener(HomeAdapter.OnArticleClickListener listener) {
        this.listener = listener;
    }
}
