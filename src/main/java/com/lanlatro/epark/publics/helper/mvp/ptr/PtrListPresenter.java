/*
 * Wires a pull-to-refresh RecyclerView to a paged ListPresenter: a Builder supplies the views,
 * layout and paging settings, and subclasses supply the adapter and the model. Construction runs
 * initialize, which creates a PtrRefreshHelper to act as the list view, builds a ListPresenter
 * over the subclass's model, and cross-links the two. It then sets up the RecyclerView and, if
 * configured, loads the first page. Each loaded page comes back through the helper's ListCallback,
 * replaces the contents of the items list the adapter was built over, and triggers a full adapter
 * refresh. release detaches the presenter and clears the references to the builder, view and
 * activity.
 */
package com.lanlatro.epark.publics.helper.mvp.ptr;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ListStateListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListPresenter整合
 *
 * @param <T> List<T>
 */
public abstract class PtrListPresenter<T> {
    /**
     * Optional observer that receives the presenter's own items list after each update, not a
     * separate copy.
     */
    public interface DataListener<T> {
        void onDataLoaded(List<T> list);
    }

    private PtrRefreshHelper refreshHelper;
    private Builder config;
    private DataListener<T> dataListener;
    private ListPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this list, and it is only ever cleared and refilled, never
     * reassigned, so the adapter always sees current contents.
     */
    private List<T> items;
    private MultiItemTypeAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ListModel model;
    private PtrParamInfo paramInfo;

    /**
     * Setup runs inside the constructor, so a subclass's createModel and createAdapter are called
     * before that subclass's own field initializers and constructor body have run.
     */
    public PtrListPresenter(Builder builder) {
        this.config = builder;
        initialize();
    }

    /**
     * paramInfo is stored before initialize so that an auto-load uses these parameters rather than
     * defaults.
     */
    public PtrListPresenter(Builder builder, PtrParamInfo paramInfo) {
        this.config = builder;
        this.paramInfo = paramInfo;
        initialize();
    }

    public void initialize() {
        if (config == null) {
            throw new IllegalArgumentException("ptr mvp builder is null");
        }
        initRefreshHelper();
        initView();
        initEvents();
    }

    private void initRefreshHelper() {
        // Order matters here. The helper must exist before the presenter that reports to it, and
        // setPresenter then closes the loop so that pull gestures reach the presenter.
        refreshHelper = new PtrRefreshHelper(config.refreshView, config.view, config.emptyView);
        model = createModel();
        presenter = new ListPresenter(config.activity, refreshHelper, model);
        refreshHelper.setPresenter(presenter);
    }

    private void initView() {
        if (paramInfo == null) {
            // Defaults apply when the one-argument constructor was used.
            paramInfo = new PtrParamInfo();
        }
        presenter.setPageSize(config.pageSize);
        items = new ArrayList<>();
        adapter = createAdapter(config.activity, items);
        // The builder's mode replaces the BOTH mode that the helper's constructor set, so by
        // default only pull-from-start is enabled.
        setRefreshMode(config.refreshMode);
        recyclerView = config.refreshView.getRefreshableView();
        initLayoutManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }

        // The callback is registered before any auto-load, so the first page can already reach the
        // adapter.
        refreshHelper.setListCallback(new PtrRefreshHelper.ListCallback<T>() {
            @Override
            public void onDataLoaded(List<T> list) {
                updateItems(list);
                adapter.notifyDataSetChanged();
            }
        });

        // With autoLoad, the first page is requested with loading shown (mode 1) while the object
        // is still being constructed.
        if (config.autoLoad)
            refreshWithParams(paramInfo);
    }

    /**
     * Replacing the contents in place keeps the adapter's reference valid, and the listener is
     * then handed that same list.
     */
    private void updateItems(List<T> list) {
        items.clear();
        items.addAll(list);

        if (dataListener != null)
            dataListener.onDataLoaded(items);

    }

    /**
     * A null argument leaves items unchanged but still refreshes the adapter.
     */
    public void setItems(List<T> items) {
        if (items != null)
            updateItems(items);
        adapter.notifyDataSetChanged();
    }

    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void reload() {
        if (presenter != null) {
            refreshWithParams(paramInfo);
        }
    }

    private void initEvents() {

    }

    private void initLayoutManager() {
        // The manager is chosen by layoutType. spanCount only matters for grid and staggered
        // layouts; for example, MODE_GRID with spanCount 2 lays out two columns.
        if (config.layoutType == Builder.MODE_LINEAR) {
            layoutManager = new LinearLayoutManager(config.activity, LinearLayoutManager.VERTICAL, false);
        } else if (config.layoutType == Builder.MODE_GRID) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(config.activity, config.spanCount);
            layoutManager = gridLayoutManager;
            // Hook called before the manager is attached, for instance to set a span size lookup.
            onGridLayoutManagerReady(gridLayoutManager);
        } else if (config.layoutType == Builder.MODE_STAGGERED) {
            layoutManager = new StaggeredGridLayoutManager(config.spanCount, StaggeredGridLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public void onGridLayoutManagerReady(GridLayoutManager layoutManager) {
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        config.refreshView.setMode(mode);
    }

    /**
     * 设置adapter点击事件
     */
    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public abstract MultiItemTypeAdapter<T> createAdapter(Activity activity, List<T> list);

    public abstract ListModel createModel();

    /**
     * This and setRefreshCallback forward to the presenter, so they must be called before release
     * clears it.
     */
    public void setModelListener(DefaultListCallback listener) {
        presenter.setCallback(listener);
    }

    public void setDataListener(DataListener<T> listener) {
        this.dataListener = listener;
    }

    public void setRefreshCallback(ListStateListener listener) {
        presenter.setStateListener(listener);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void refresh() {
        refreshWithParams(paramInfo);
    }

    /**
     * Unlike refresh, passing false requests the page in mode 2, the same mode a pull-down uses.
     */
    public void refreshWithLoading(boolean show) {
        requestPage(paramInfo, show);
    }

    /**
     * The given params are not stored here, so later refresh and reload calls still use the
     * constructor's paramInfo. The helper, however, keeps these params for later pull gestures.
     */
    public void refreshWithParams(PtrParamInfo paramInfo) {
        requestPage(paramInfo, true);
    }

    public void requestPage(PtrParamInfo paramInfo, boolean show) {
        // load mode 1 with loading shown, otherwise the pull-down mode 2
        refreshHelper.requestData(paramInfo, show ? 1 : 2);
    }

    /**
     * After this, methods that read config or presenter must not be called. The helper and adapter
     * are kept.
     */
    public void release() {
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
        config.view = null;
        config.activity = null;
        config = null;
    }

    /**
     * Public mutable fields with chainable setters. The defaults give a linear, single-span list
     * that loads itself in pages of 20 and refreshes by pulling from the start.
     */
    public static final class Builder {

        public DataView view;
        public Activity activity;
        public PullToRefreshRecyclerView refreshView;
        public ListNoDataView emptyView;
        public static final int MODE_LINEAR = 1;
        public static final int MODE_GRID = 2;
        public static final int MODE_STAGGERED = 3;

        public int layoutType = MODE_LINEAR;
        public int spanCount = 1;// 默认为线性布局
        public boolean autoLoad = true;//默认加载列表信息
        public int pageSize = 20;

        /**
         * Applied in initView, overriding the helper's own BOTH mode.
         */
        public PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;

        public Builder() {
        }

        public Builder setView(DataView view) {
            this.view = view;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRefreshView(PullToRefreshRecyclerView refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setRefreshMode(PullToRefreshBase.Mode mode) {
            this.refreshMode = mode;
            return this;
        }
    }
}
