/*
 * Uploads a local image file as a multipart png. The signed sys/File upLoadImgForApp params go as
 * the parameter map, the file goes as a form part, and both are posted to UrlConfig.upClientApi.
 */
package com.lanlatro.epark.mine.model;

import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.UserException;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.util.ToastUtil;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 上传图片
 */
public class ImageUploadApi extends BaseModel {


    public Observable<ResBase> uploadImage(String path) {

        TreeMap<String, String> st = RequestParams.getStdVersionParams();
        st.put("method", "upLoadImgForApp");
        st.put("module", "sys");
        st.put("service", "File");
        st.put("img_type", "png");
        // Signed with signParamsWithFlag and false, unlike the other requests here, which use
        // signParams.
        st = RequestParams.signParamsWithFlag(st, false);

        File file = new File(path);
        // A missing file throws UserException from this call before any Observable exists, so
        // callers must catch it rather than wait for onError.
        if (!file.exists()) {
            throw new UserException("文件不存在");
        } else {
            ToastUtil.show("file exists");
        }
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        RequestBody stream = RequestBody.create(MEDIA_TYPE_PNG, file);
        // The file name is the text after the last slash, so /sdcard/a/b.png gives b.png. A path
        // with no slash yields the whole path, because lastIndexOf returns -1.
        String name2 = TextUtils.isEmpty(path) ? "unknow.png" : path.substring(path.lastIndexOf("/") + 1, path.length());
        // The part is named content and carries the image/png body built from the file.
        MultipartBody.Part body = MultipartBody.Part.createFormData("content", name2, stream);
        return apiService.uploadFileToUrl(UrlConfig.upClientApi, st, body);
    }
}
