/*
 * Binds one parking-berth row of a monitor grid from a BerthMonitorBean.BerthListBean. It picks
 * the status text, a coloured berth icon, and whether the plate, picture hint and arrears views
 * are shown, all from the berth's status code. convert looks up the row's views into instance
 * fields on each call, so those fields hold only the row being bound and are overwritten by the
 * next call. One lazily built blink animation is shared by every row: rows with status 2 start it,
 * and each bind clears any animation first because row views are recycled. A line direction of 2
 * turns the icon 180 degrees.
 */
package com.lanlatro.epark.near.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BerthMonitorDelegate implements ItemViewDelegate<BerthMonitorBean.BerthListBean> {
    @Override
    public void convert(ViewHolder holder, BerthMonitorBean.BerthListBean data, int position) {
        // The animation is built on the first bind only; every later call reuses the same
        // instance.
        ensureBlinkAnimation();
        // berthNumTv takes the ImageView with id berth_iv and berthIv takes the TextView
        // berth_num_tv; all icon calls below go through berthNumTv.
        berthNumTv =
                 holder.getView(R.id.berth_iv);
        // Clearing first stops a recycled row that last showed status 2 from still blinking after
        // it is rebound to another status.
        berthNumTv.clearAnimation();//清除动画
        berthIv = holder.getView(R.id.berth_num_tv);
        berthTypeTv = holder.getView(R.id.berth_type_tv);
        carNumTv =
                 holder.getView(R.id.car_num_tv);
        picHintIv =  holder.getView(R.id.pic_hint_iv);
        channelApplyLl =  holder.getView(R.id.channel_apply_ll);
        channelApplyTv = holder.getView(R.id.channel_apply_tv);
        arrearsIconIv = holder.getView(R.id.has_pay_arrears_icon);
        Context context = holder.getConvertView().getContext();
        if (data != null) {
            holder.getConvertView().setVisibility(View.VISIBLE);
            berthIv.setText(data.getBerthcode());
            // The plate text is reset to a placeholder on each bind; only status 5 writes a
            // formatted plate over it.
            carNumTv.setText("--");
            // Each case sets the status label and picks the icon colour: 1 empty, 2 yellow and
            // blinking, 3 red, 4 green, 5 purple with the plate shown, 6 blue.
            switch (data.getBerthcarstatus()){
                case 1: { //空闲
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("空闲");

                        // With line direction 2 the drawable is decoded to a bitmap and turned 180
                        // degrees by rotateBitmap180; any other direction uses the resource
                        // unchanged.
                        if (data.getLinedirection() == 2) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_empty_ic);
                            berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                        } else {
                            berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_empty_ic));
                        }
                } break;

                case 2: {
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);

                    berthTypeTv.setText("待申请");
                    if (data.getLinedirection() == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_yellow_ic);
                        berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                    } else {
                        berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_yellow_ic));
                    }
                    // The shared animation repeats without end, so it keeps running until a later
                    // bind of this view calls clearAnimation.
                    berthNumTv.startAnimation(blinkAnimation);
                } break;

                case 3: {
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("未申请");

                    if (data.getLinedirection() == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_red_ic);
                        berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                    } else {
                        berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_red_ic));
                    }

                } break;

                case 4: {
                    picHintIv.setVisibility(View.GONE);

                    berthTypeTv.setText("已申请");
                    if (data.getLinedirection() == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_greed_ic);
                        berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                    } else {
                        berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_greed_ic));
                    }

                } break;

                case 5: {
                    carNumTv.setVisibility(View.VISIBLE);
                    picHintIv.setVisibility(View.GONE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("超时");
                    // formatPlate needs a non-null plate; for example "AB1234" is shown as "AB ·
                    // 1234".
                    carNumTv.setText(formatPlate(data.getCarplate()));
                    if (data.getLinedirection() == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_purple_ic);
                        berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                    } else {
                        berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_purple_ic));
                    }

                } break;

                case 6: {
                    carNumTv.setVisibility(View.VISIBLE);
                    picHintIv.setVisibility(View.GONE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("免费");
                    if (data.getLinedirection() == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_blue_ic);
                        berthNumTv.setImageDrawable(new BitmapDrawable(rotateBitmap180(bitmap)));
                    } else {
                        berthNumTv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_blue_ic));
                    }

                } break;
            }
            // Arrears state 2 shows the arrears icon; every other value hides it, which also
            // resets a recycled row.
            if (data.getArrearstate() == 2) {
                arrearsIconIv.setVisibility(View.VISIBLE);
            } else {
                arrearsIconIv.setVisibility(View.GONE);
            }
        } else {
            berthIv.setText("");
            berthTypeTv.setText("");
            berthNumTv.setImageResource(R.drawable.berth_mon_empty_ic);
            holder.getConvertView().setVisibility(View.INVISIBLE);
            arrearsIconIv.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isForViewType(BerthMonitorBean.BerthListBean item, int position) {
        // Returning true claims every item, so all berth items get this delegate's layout and
        // binding.
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.berth_item_monitor;
    }

    //旋转180
    public Bitmap rotateBitmap180(Bitmap bitmap) {
        // A 180-degree turn leaves width and height unchanged; the true argument asks createBitmap
        // to filter while transforming, and a new bitmap is returned for the drawable.
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * View references filled in by convert for the row being bound; they are scratch state,
     * meaningful only during that call.
     */
    private ImageView berthNumTv;//泊位line
    private TextView berthIv;//泊位号
    private TextView berthTypeTv;//泊位状态
    private TextView carNumTv;//车牌号

    /**
     * Picture hint, shown for statuses 1 to 3 and hidden for 4 to 6.
     */
    private ImageView picHintIv;
    /**
     * Hidden for statuses 1, 2, 3, 5 and 6.
     */
    private LinearLayout channelApplyLl;
    private TextView channelApplyTv;

    private ImageView arrearsIconIv;

    /**
     * Splits after the second character and joins the parts with a spaced middle dot; a plate of
     * two or fewer characters gives an empty string, and a null plate throws.
     */
    public String formatPlate(String plate){
        if (plate.length()<=2) return "";
        String prefix = plate.substring(0, 2);
        String carNum = plate.substring(2);
        return prefix.concat(" · ").concat(carNum);
    }


    /**
     * Single animation instance shared by all blinking rows, created by ensureBlinkAnimation.
     */
    private AlphaAnimation blinkAnimation;

    private void ensureBlinkAnimation() {
        if (blinkAnimation == null) {
            // Alpha runs from 0.1 to fully opaque over 800 ms and restarts, so the icon flashes
            // about once every 0.8 seconds.
            blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
            blinkAnimation.setDuration(800); // 闪烁周期
            blinkAnimation.setRepeatCount(Animation.INFINITE); // 无限重复
        }
    }
}
