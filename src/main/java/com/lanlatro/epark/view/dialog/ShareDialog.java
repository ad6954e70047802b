/*
 * Bottom sheet that shares a web page to a WeChat chat or to Moments. share() stores the page URL,
 * thumbnail URL, title and description and opens the sheet. A tap then builds one SendMessageToWX
 * request, first downloading the thumbnail through Glide when an image URL is given, and sends it
 * through a lazily created IWXAPI. The request is cached on the instance, so later sends from the
 * same dialog reuse its message and only refresh the transaction and scene. A progress dialog
 * covers the download and is hidden by dismiss, which every send path calls.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanlatro.epark.configure.resource.ResourceLookup;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.view.progress.ProgressDialog;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import urils.lanlatro.com.ecarutils.Utils.BitmapUtils;

/**
 * <pre>
 *     @desc   : 微信分享对话框
 *
 * </pre>
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the return value of the last sendReq call; because it is static, all instances share
     * it.
     */
    public static boolean sendResult = false;
    private IWXAPI wxApi;

    /**
     * Built on the first send and reused afterwards; null means nothing has been sent yet.
     */
    private SendMessageToWX.Req request;
    private String webpageUrl;
    private String imageUrl;
    private String title;
    private String description;
    /**
     * Pending Glide download target, kept so it can be cleared once the thumbnail has been read.
     */
    private com.bumptech.glide.request.target.Target<File> imageTarget;

    private ShareListener listener;
    private ProgressDialog loadingDialog = null;
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        root.findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        root.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        root.findViewById(R.id.share_cancel).setOnClickListener(this);

        setContentView(root);
        // Outside touches do not close the sheet; only the cancel button or a send does.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimSlideBottom);

            WindowManager.LayoutParams wlp = window.getAttributes();
            // Full-width window pinned to the bottom of the screen, with a slide animation.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void share(String webpageUrl, String imageUrl, String title, String description) {
        // Without a WeChat app id, the sheet is never shown and the arguments are not stored.
        if (!TextUtils.isEmpty(HomePresenter.getWeixinAppId())) {
            this.webpageUrl = webpageUrl;
            this.imageUrl = imageUrl;
            this.title = title;
            this.description = description;
            super.show();
        }
    }

    @Override
    @Deprecated
    public void show() { } // Do not use! use share() instead.

    @Override
    public void dismiss() {

        // Hides the progress dialog first so it does not stay on screen after the sheet closes.
        hideLoading();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel:
                dismiss();
                break;
            case R.id.share_wechat_friend:
                sendToWeChat(SendMessageToWX.Req.WXSceneSession);
                if (listener != null) {
                    // The listener receives index 0 for chat and 1 for Moments, reported once the
                    // send has started, which may be before an asynchronous download finishes.
                    listener.onSelected(0);
                }
                break;
            case R.id.share_wechat_moments:
                sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                if (listener != null) {
                    listener.onSelected(1);
                }
                break;
        }
    }

    private void sendToWeChat(final int scene) {

        // The thumbnail is downloaded only when no request is cached and an image URL exists.
        // Otherwise the send is immediate and uses either the default icon or the cached message.
        if (request == null && imageUrl != null) {
            showLoading();

            imageTarget = ImageHelper.load(getContext(), imageUrl)
                    .getGlideRequest()
                    .downloadOnly(new SimpleTarget<File>() {
                                           @Override
                                           public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                               sendMessage(getContext(), scene, resource, webpageUrl, imageUrl, title, description);
                                               dismiss();
                                           }

                                           @Override
                                           public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                               super.onLoadFailed(e, errorDrawable);
                                               // A failed download still sends, with no file, so
                                               // the default icon becomes the thumbnail.
                                               sendMessage(getContext(), scene, null, webpageUrl, imageUrl, title, description);
                                               dismiss();
                                           }
                                       });
        } else {

            sendMessage(getContext(), scene, null, webpageUrl, imageUrl, title, description);
            dismiss();
        }
    }

    private IWXAPI getApi() {

        // Created on first use and then cached. A null app id is passed as an empty string, and
        // the third argument enables signature checking.
        if (wxApi == null) {
            String appId="";
            if("renqiu".equals("shangrao"))
            {
                appId="WX_APP_ID_PLACEHOLDER";
            }
            else
            {
                appId=HomePresenter.getWeixinAppId();
            }
            wxApi = WXAPIFactory.createWXAPI(getContext(),
                    appId == null ? "" : appId,
                    true);
        }

        return wxApi;
    }

    private String buildTransaction(final String type) {

        // Gives a unique id per call, for example "webpage" followed by the current milliseconds;
        // a null type yields just the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void sendMessage(Context context, int scene, File resource, String webpageUrl,
                             String imageUrl, String title, String description) {
        // Checked on every send, whether or not a request is cached. Without the WeChat client
        // only a toast is shown, and the caller still dismisses the sheet.
        if (!getApi().isWXAppInstalled()) {
            Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (request == null) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webpageUrl;

            // A null or empty title falls back to the app_name string, and a null description
            // becomes empty.
            title = title == null || title.isEmpty() ? context.getString(com.wang.avi.R.string.app_name) : title;
            description = description == null ? "" : description;

            // The message wraps the web page. The lines that follow cut a title longer than 512
            // characters to its first 511 and a description longer than 1024 to its first 1023, so
            // a 600-character title keeps 511.
            WXMediaMessage msg = new WXMediaMessage(webPage);

            // 限制标题和描述长度
            title = title.length() > 512 ? title.substring(0, 511) : title;
            description = description.length() > 1024 ? description.substring(0, 1023) : description;

            msg.title = title;
            msg.description = description;

            // The thumbnail is downsampled toward 200 by 200 before quality compression.
            if (resource != null) {
                // 压缩到不超过32767字节
                msg.thumbData = compressThumb(resource, 200, 200, 32767);
            }

            // Falls back when there was no file or when compressThumb returned null or empty
            // bytes, for example when the image was not downsampled.
            if (msg.thumbData == null || msg.thumbData.length == 0) {
                Bitmap thumb;

                // The drawable is looked up by name, and a result of 0 means none exists, so the
                // launcher icon is used instead.
                int drawableId = ResourceLookup.getDrawable(getContext(), "ic_about_head");
                if (drawableId == 0) {
                    drawableId = R.drawable.ic_launcher;
                }
                thumb = BitmapFactory.decodeResource(context.getResources(), drawableId);
                msg.thumbData = BitmapUtils.toByteArray(thumb, true);
                // The decoded bitmap is only needed for its bytes, so it is recycled right after
                // conversion.
                if (thumb != null && !thumb.isRecycled()) {
                    thumb.recycle();
                }
            }

            if (imageTarget != null) {
                // Releases the download target now that its file has been read.
                com.bumptech.glide.Glide.clear(imageTarget);
                imageTarget = null;
            }

            request = new SendMessageToWX.Req();

            request.message = msg;
        }

        // transaction
        request.transaction = buildTransaction("webpage");
        // Scene and transaction are set on every send, so the cached request can go to chat and
        // then to Moments.
        request.scene = scene;
        sendResult = getApi().sendReq(request);

    }

    private byte[] compressThumb(File file, int width, int height, int quantity) {

        byte[] ret = null;
        ByteArrayOutputStream bos = null;
        try {
            float hh = height;
            float ww = width;

            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds=true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are decoded.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inJustDecodeBounds = false;
            float beWidth = options.outWidth;
            float beHeight = options.outHeight;

            int be = 1;
            //be=1表示不缩放
            if (width > 0 && height > 0) {
                // The sample factor is the integer ratio of the longer side to its limit: 1000×600
                // against 200 gives 5, which BitmapFactory may round down to a power of two,
                // decoding at 4 to about 250×150. A square image matches neither branch and stays
                // at 1.
                if (beWidth > beHeight && beWidth > ww) {
                    //宽大于高，且宽大于设置宽度
                    // 则按宽度比例缩放
                    be = (int) (beWidth / ww);
                } else if (beWidth < beHeight && beHeight > hh) {
                    //高大于宽，且高大于设置高度
                    // 则按高度比例缩放
                    be = (int) (beHeight / hh);
                }
            }
            if (be <= 0) {
                be = 1;
            }

            options.inSampleSize = be;

            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int ow = bitmap.getWidth();
            int oh = bitmap.getHeight();

            // Compression runs only when the decoded bitmap is smaller than the source in both
            // dimensions, meaning it was downsampled; otherwise the method returns null.
            if (ow > 0 && oh > 0 && ow < beWidth && oh < beHeight) {
                // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
                int options2 = 100;
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                if (quantity > 0) {
                    // Quality drops by 5 from 100 until the JPEG fits within quantity bytes or
                    // quality reaches 0, which allows at most 20 re-encodes; the last output is
                    // kept even if it is still too large.
                    while (bos.toByteArray().length > quantity && options2 > 0) {	//循环判断如果压缩后图片是否大于指定大小,大于继续压缩
                        bos.reset();//重置bos即清空bos
                        options2 -= 5;//每次都减少5
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options2, bos);//这里压缩options2%，把压缩后的数据存放到bos中
                    }
                }
            } else {
                bos = null;
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bos != null) {
            ret = bos.toByteArray();
        }
        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // One progress dialog is created lazily and reused across calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onSelected(int index);
    }

}
