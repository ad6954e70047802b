/*
 * Shows a recharge promotion in a dialog, either as text or as a clickable image, plus a grid of
 * two WeChat share targets when the promotion allows sharing. Views are bound in onStart, so
 * buildShareLogos and bindViews run again each time the dialog starts, reading whatever promo
 * holds at that moment. Picking a target records the source type in promoParams, loads the share
 * picture, and then sendWebpage builds a webpage message, sends it through the static IWXAPI and
 * stores promoParams in BinaryCacheStore. wxApi and wxAppId are static, so every instance shares
 * the API object created by the first share.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.parking.adapter.rv.common.ShareLogoAdapter;
import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.util.text.StringUtil;
import com.lanlatro.epark.util.ImageLoaderUtils;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import storage.cache.disk.rx.BinaryCacheStore;
import urils.lanlatro.com.ecarutils.Utils.BitmapConverter;

/*
 * 充值活动促销
 * */
public class PromotionDialog2 extends Dialog implements View.OnClickListener {
    private View txRoot;
    public static IWXAPI wxApi;
    private Activity activity;
    /**
     * This is set only once, from the promotion that first creates wxApi.
     */
    public static String wxAppId = "";
    private RecyclerView recyclerView;
    private List<ShareLogoInfo> shareLogos;
    private MultiItemTypeAdapter adapter;

    private ResPromotionEntity promo;
    private TextView promoResult;
    private TextView shareTipTitle;
    private TextView shareTipContent;
    private ImageView promoImage;
    private ImageView promoCancelButton;
    private DisplayImageOptions imageOptions;

    private PromoParams promoParams;

    /**
     * These values are written into promoParams.sourcetype, and they match the logo flags used in
     * shareTo.
     */
    public static final String SOURCE_CIRCLE = "1";
    public static final String SOURCE_FRIENDS = "2";
    public static final String SOURCE_THIRD = "3";
    //自定义分享平台定义
    private final String typeCircle = "1", typeFriends = "2";

    public PromotionDialog2(Activity context, int theme, ResPromotionEntity data,
                            String sharetype) {
        super(context, R.style.CustomProgressDialog);
        this.activity = context;

        this.promo = data;
        this.promoParams = new PromoParams();
        this.promoParams.sharetype = sharetype;
        // data is dereferenced here, so a null promotion fails at construction.
        this.promoParams.refid = data.refid;
    }

    public PromotionDialog2(Activity context, ResPromotionEntity data,
                            String sharetype) {
        this(context, R.style.CustomProgressDialog, data, sharetype);
    }

    /**
     * The dialog can be closed both by touching outside and by the back key.
     */
    public static PromotionDialog2 show(Activity activity, ResPromotionEntity data,
                                        String sharetype) {
        PromotionDialog2 dialog = new PromotionDialog2(activity, data, sharetype);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_recharge);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must run before bindViews, because setupRecycler reads shareLogos. Otherwise the list
        // stays null and the recycler is hidden.
        buildShareLogos();
        bindViews();
    }

    private void bindViews() {
        View rootView = findViewById(R.id.ll_dialog_share_recharge_root);
        TitleBarUtil.scaleViewWidth(activity, 0.78, rootView);
        recyclerView = (RecyclerView) findViewById(R.id.rv_share_recharge);
        txRoot = findViewById(R.id.ll_tx_root);
        promoResult = (TextView) findViewById(R.id.tx_promo_result);
        shareTipTitle = (TextView) findViewById(R.id.tx_share_tip_title);
        shareTipContent = (TextView) findViewById(R.id.tx_share_tip_content);
        promoImage = (ImageView) findViewById(R.id.iv_promo);
        promoCancelButton = (ImageView) findViewById(R.id.iv_promo_cancel);
        promoCancelButton.setOnClickListener(this);

        bindContent();
        setupRecycler();
    }

    private void bindContent() {
        // Both areas start hidden. If the promotion is neither text nor picture, the image stays
        // GONE and the text block stays INVISIBLE, which keeps its space.
        promoImage.setVisibility(View.GONE);
        txRoot.setVisibility(View.INVISIBLE);
        //构建促销内容
        if (promo.isTxContent()) {
            shareTipContent.setText(StringUtil.orEmpty(promo.sharedesc));
            promoResult.setText(StringUtil.orEmpty(promo.localPromoresult));

            promoImage.setVisibility(View.GONE);
            txRoot.setVisibility(View.VISIBLE);
        } else if (promo.isPicContent()) {
            NavigationHelper.initImageLoader(EparkApplication.getInstance());
            // Both ImageLoader caches are emptied before display, so the picture is fetched again.
            // Because the loader is a singleton, this clears images cached by the rest of the app
            // too.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            imageOptions = NavigationHelper.defaultDisplayOptions();
            //图片加载
            ImageLoader.getInstance().displayImage(promo.picurl, promoImage, imageOptions);
            promoImage.setVisibility(View.VISIBLE);
            txRoot.setVisibility(View.GONE);
            // The image is clickable only for picture content. onClick then navigates and hides.
            promoImage.setOnClickListener(PromotionDialog2.this);
        }
        //构建推广分享
        if (!TextUtils.isEmpty(promo.localPromoShareTitle)) {
            shareTipTitle.setText(StringUtil.orEmpty(promo.localPromoShareTitle));
            shareTipTitle.setVisibility(View.VISIBLE);
        } else {
            shareTipTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_promo_cancel:
                // hide() keeps the dialog attached, so onStart runs again if it is shown later.
                hide();
                break;
            case R.id.iv_promo:
                NavigationHelper.navigateByPromotion(activity, promo);
                hide();
                break;
            default:
                break;
        }
    }


    private void buildShareLogos() {
        // Without sharing, shareLogos is left null, which makes setupRecycler hide the grid.
        if (promo.isCanShare()) {
            shareLogos = new ArrayList<>();
            // The first argument becomes logo_flag, which shareTo maps as 1 for timeline and 2 for
            // chat.
            shareLogos.add(new ShareLogoInfo(1, "朋友圈", R.drawable.public_share_ic_circle));
            shareLogos.add(new ShareLogoInfo(2, "微信好友", R.drawable.public_share_ic_friends));
        }
    }

    private void setupRecycler() {
        if (shareLogos == null || shareLogos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // A three-column grid holds the two targets, so they fill one row with a free cell.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShareLogoAdapter(activity, shareLogos);
        recyclerView.setAdapter(adapter);

        setItemClickListener();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder vh,
                                    int position) {
                super.onItemClick(itemView, vh, position);
                shareTo(position);
            }
        });
    }

    public void shareTo(int position) {
        initWxApi();
        // The position indexes shareLogos, which the adapter shows in the same order.
        ShareLogoInfo logo = shareLogos.get(position);
        if (logo.logo_flag == 1) { //微信朋友圈
            // This static flag is set false for timeline shares and true for friend shares.
            WXPayEntryActivity.isShowToast = false;
            // Set before the picture loads, as a cached picture stores the share at once.
            promoParams.sourcetype = SOURCE_CIRCLE;
            loadSharePic(SendMessageToWX.Req.WXSceneTimeline, position);

        } else if (logo.logo_flag == 2) { //微信好友
            WXPayEntryActivity.isShowToast = true;
            promoParams.sourcetype = SOURCE_FRIENDS;
            loadSharePic(SendMessageToWX.Req.WXSceneSession, position);

        }
        // The dialog hides at once, while the picture load and the send finish asynchronously on
        // this instance's fields.
        hide();

    }

    private void initWxApi() {
        // Only the first call creates and registers the API. Later promotions reuse it even if
        // their app id differs.
        if (wxApi == null) {
            wxAppId = promo.getWeixinappid();
            wxApi = WXAPIFactory.createWXAPI(getContext(), wxAppId, true);
            // 将该app注册到微信
            wxApi.registerApp(wxAppId);
        }
    }

    private void loadSharePic(final int scene, int position) {

        ImageLoaderUtils.loadImage(activity, promo.sharepic, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                // A failed load still shares, without a picture, and sendWebpage falls back to the
                // launcher icon.
                sendWebpage(null, scene);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                sendWebpage(bitmap, scene);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                // A cancelled load only shows a toast, so nothing is sent or stored.
                ToastUtil.showToast("onLoadingCancelled");
            }
        });
    }

    private void sendWebpage(Bitmap bitmap, int scene) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = promo.shareurl;
        // The URL is copied into promoParams so that the stored record matches what was sent.
        promoParams.sharUrl = promo.shareurl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = promo.sharetitle;
        if (!TextUtils.isEmpty(promo.sharedesc)) {
            msg.description = promo.sharedesc;
        }

        Bitmap thumb;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_launcher);
        }
        // The thumbnail is always 150x150 with filtering, so a non-square picture is stretched.
        thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = BitmapConverter.toByteArray(thumb, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The ID is the type followed by the current milliseconds, for example "webpage" plus the
        // time, which makes each request distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);

        // Stored under a fixed key after sendReq, so each share overwrites the previous record.
        BinaryCacheStore.get(activity).put("RX_SHARE_INIt_DATA", promoParams);
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }


    public void release() {
        if (isShowing()) hide();
        // After this, the methods that read activity, such as bindViews, shareTo and loadSharePic,
        // would get null.
        activity = null;
    }

    /**
     * Only the displayed promotion changes. promoParams keeps the refid from the constructor.
     */
    public void setPromo(ResPromotionEntity promo) {
        this.promo = promo;
    }

}
