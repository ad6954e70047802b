/*
 * Binds each ArticleMapInfo in a list to a row with a thumbnail, a title and a source line.
 * convert casts every element and passes it to bindArticle, which subclasses override to add
 * per-row extras before calling back into it.
 */
package com.lanlatro.epark.trinity.main.adapter.information;

import android.content.Context;
import android.widget.ImageView;

import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ArticleAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // The list is raw, so an element of any other type fails this cast with
        // ClassCastException, while a null element passes and takes the cleared branch of
        // bindArticle.
        bindArticle(holder, (ArticleMapInfo) o, position);
    }

    public ArticleAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.trinity_item_home_information_content;
    }

    protected void bindArticle(ViewHolder holder, ArticleMapInfo article, int position) {
        if (article != null) {
            // The image URL is built from the article's url through RequestParams, center-cropped,
            // with the default news image shown until it loads.
            ImageHelper.into((ImageView) holder.getView(R.id.item_home_information_image), RequestParams.buildConsultImgUrl(article.getUrl())).centerCrop().placeholder(R.drawable.parking_home_ninformation_image).intoImageView();
            String title = article.getTitle();
            title = title != null ? title : "";
            String source = article.getSource();
            source = source != null ? source : "";
            holder.setText(R.id.item_home_information_title, title);
            holder.setText(R.id.item_home_information_direction, source);
        } else {
            holder.setImageResource(R.id.item_home_information_image, R.drawable.parking_home_ninformation_image);
            holder.setText(R.id.item_home_information_title, "");
            holder.setText(R.id.item_home_information_direction, "");
        }
    }
}
