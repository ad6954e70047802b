/*
 * Connects each @BindView field of ParkBerthDetailActivity to its view in the layout and clears
 * them again later. Each lookup is by resource id and throws an exception naming the field if the
 * view is missing or, for typed fields, of the wrong class. The one-argument constructor searches
 * the activity's decor view, so it must run after the content view is set; unbind nulls the bound
 * fields and may be called only once.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.IndicatorView;
import com.lanlatro.epark.view.BenthFlowLayout;

public class ParkBerthDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ParkBerthDetailActivity target;

    @UiThread
    public ParkBerthDetailActivity_ViewBinding(ParkBerthDetailActivity target) {
        // The decor view holds the whole window, so ids are searched across everything
        // setContentView inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkBerthDetailActivity_ViewBinding(ParkBerthDetailActivity target,
                                               View source) {
        this.target = target;

        // The field tv_berth_deaddress is bound to id tv_berth_address; renaming either side must
        // keep this pairing.
        target.tv_berth_deaddress = Utils.findRequiredViewAsType(source,
                R.id.tv_berth_address, "field 'tv_berth_deaddress'", TextView.class);
        target.tv_berth_name = Utils.findRequiredViewAsType(source, R.id.tv_berth_name,
                "field 'tv_berth_name'", TextView.class);
        target.iv_berth_pic = Utils.findRequiredViewAsType(source, R.id.iv_berth_pic,
                "field 'iv_berth_pic'", ImageView.class);
        target.ll_berth_delookmap = Utils.findRequiredViewAsType(source,
                R.id.ll_berth_delookmap, "field 'll_berth_delookmap'", LinearLayout.class);
        target.ll_berth_destartnavegation = Utils.findRequiredViewAsType(source,
                R.id.ll_berth_destartnavegation, "field 'll_berth_destartnavegation'", LinearLayout.class);
        target.tv_berth_vacantnum = Utils.findRequiredViewAsType(source,
                R.id.tv_berth_vacantnum, "field 'tv_berth_vacantnum'", TextView.class);
        target.tv_berth_totalnum = Utils.findRequiredViewAsType(source,
                R.id.tv_berth_totalnum, "field 'tv_berth_totalnum'", TextView.class);
        target.tv_berth_cost = Utils.findRequiredViewAsType(source, R.id.tv_berth_cost,
                "field 'tv_berth_cost'", TextView.class);
        target.mMTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_detail_distance,
                "field 'mMTvDistance'", TextView.class);
        // viewLine and mLayoutCostPrice are plain View fields, so findRequiredView is used with no
        // type check.
        target.viewLine = Utils.findRequiredView(source, R.id.line_discount, "field " +
                "'viewLine'");
        target.viewBenthFlow = Utils.findRequiredViewAsType(source,
                R.id.berth_flow_layout, "field 'viewBenthFlow'", BenthFlowLayout.class);
        target.rl_head_image = Utils.findRequiredViewAsType(source,
                R.id.rl_head_image, "field 'rl_head_image'", RelativeLayout.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source,
                R.id.view_berth_cost_indicator, "field 'mIndicatorView'", IndicatorView.class);
        target.mLayoutCostPrice = Utils.findRequiredView(source,
                R.id.layout_berth_cost_price, "field 'mLayoutCostPrice'");
        target.mTvCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_berth_cost_price, "field 'mTvCostPrice'", TextView.class);
        target.mTvPayRuleTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_rule_tips, "field 'mTvPayRuleTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ParkBerthDetailActivity target = this.target;
        // A second unbind throws instead of clearing an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding reads as unbound before the fields below are reset.
        this.target = null;

        // After this, the activity's view fields are null; callbacks such as setBerthImageFitXY
        // check for null because they can arrive later.
        target.tv_berth_deaddress = null;
        target.tv_berth_name = null;
        target.iv_berth_pic = null;
        target.ll_berth_delookmap = null;
        target.ll_berth_destartnavegation = null;
        target.tv_berth_vacantnum = null;
        target.tv_berth_totalnum = null;
        target.tv_berth_cost = null;
        target.mMTvDistance = null;
        target.viewLine = null;
        target.viewBenthFlow = null;
        target.rl_head_image = null;
        target.mIndicatorView = null;
        target.mLayoutCostPrice = null;
        target.mTvCostPrice = null;
        target.mTvPayRuleTips = null;
    }
}
