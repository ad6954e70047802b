/*
 * Share channel adapter. It registers only ShareDialogDelegate, so each ShareLogoInfo in the list
 * is drawn by that delegate.
 */
package com.lanlatro.epark.parking.adapter.rv.common;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 分享渠道适配器
 */
public class ShareLogoAdapter extends MultiItemTypeAdapter<ShareLogoInfo> {

    public ShareLogoAdapter(Context context, List<ShareLogoInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ShareDialogDelegate());
    }
}
