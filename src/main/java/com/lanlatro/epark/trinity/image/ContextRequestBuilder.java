package com.lanlatro.epark.trinity.image;

import android.content.Context;

/**
 * Glide图片请求参数设置，
 *
 * @param <ModelType> 请求模型
 */
public class ContextRequestBuilder<ModelType> extends ImageRequestBuilder<ContextRequestBuilder<ModelType>, ModelType> {
    /**
     * 初始化参数
     *
     * @param context 上下文
     * @param model   模型
     */
    ContextRequestBuilder(Context context, ModelType model) {
        // This only fixes the self type, so chained setters return ContextRequestBuilder.
        super(context, model);
    }

}
