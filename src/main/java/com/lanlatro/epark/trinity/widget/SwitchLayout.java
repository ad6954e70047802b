/*
 * Cycles one ViewSwitcher through a count of items, inflating its children from a layout resource
 * and telling a listener which item index each view should show before it slides in. A Handler
 * loop drives the rotation: start posts a delayed message, and the callback calls showNext and
 * posts again while isStart holds. Setting a count above one starts the loop, detaching and
 * reattaching to the window pause and resume it, and recycle drops the handler. Slide animations
 * travel one view height and are rebuilt whenever the size changes.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 切换视图viewSwitcher
 */
public class SwitchLayout extends ViewSwitcher implements View.OnClickListener, ViewSwitcher.ViewFactory {

    private
    @LayoutRes
    int mViewLayoutRes = -1;// 单个View的布局
    private int mPosition; // 显示的View的位置
    private int mCount;// View的数量
    /**
     * Delay in milliseconds between automatic switches.
     */
    private long mSwitchTime = 3000;
    private boolean isStart;
    /**
     * Records whether rotation was running at detach, so that attaching again can restart it.
     */
    private boolean mResumeOnAttach;

    private OnItemClickListener mOnItemClickListener;
    private OnSwitchViewListener mOnSwitchViewListener;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message advances one item and queues the next; once stop has cleared isStart, a
            // leftover message ends the loop instead of posting again.
            if(isStart) {// 仅仅只有开始状态才轮询
                showNext();
                start();
            }
            else {// 停止轮询
                stop();
            }
            return true;
        }
    });

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SwitchLayout);
        // Index 0 is the first attribute of the styleable; the default -1 is ignored by
        // setViewLayoutRes, so no layout is set.
        setViewLayoutRes(ta.getResourceId(0, -1));
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the 500 ms animations with the new height so each item moves a full view
        // height.
        setAnimTime(500, h);
    }

    @Override
    public View makeView() {
        View view = LayoutInflater.from(getContext()).inflate(mViewLayoutRes,
                this, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void showNext() {
        if(!isSwitchable()) {
            return;
        }
        // After setViewLayoutRes sets mPosition to -1, the first switch makes it 0, and the
        // incoming view is reported as item 1.
        mPosition ++;
        View view = getNextView();
        onSwitchView(view, getPosition(view));
        super.showNext();
    }

    public boolean isSwitchable() {
        // Rotation needs a layout and at least two items.
        return mViewLayoutRes != -1 && getCount() > 1;
    }

    public int getPosition() {
        // Modulo wraps the ever-growing counter: with 3 items and mPosition 4, item 1 is current.
        return getCount() > 0 ? (mPosition % getCount()) : 0;
    }

    /**
     * The switcher reuses two child views, so a view shows the item after the rotating position;
     * before the first switch that is position 0.
     */
    public int getPosition(View view) {
        // Example with 3 items: mPosition 2 gives (2 + 1) % 3 = 0, so the rotation wraps back to
        // the first item.
        return getCount() > 0 ? ((mPosition + 1) % getCount()) : 0;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // An unchanged count returns early, so the pending delay is not restarted.
        if(mCount != count) {
            mCount = count; // 配置条目总数
            if (mCount > 1) { // 轮询
                start();
            } else { // 停止轮询
                stop();
            }
        }
    }

    public void setViewLayoutRes(@LayoutRes int resid) {
        if(mViewLayoutRes == resid || resid == -1) {
            return ;
        }
        // Clears the old children and resets the counter; setFactory then inflates new children,
        // and the first one is reported as item 0.
        removeAllViews();
        mPosition = - 1;
        mViewLayoutRes = resid;
        setFactory(this);
        onSwitchView(getChildAt(0), 0);
    }

    public void setAnimTime(long animTime) {
        // Before layout the height is 0, so the duration number is also used as the travel
        // distance in pixels.
        setAnimTime(animTime, getHeight() > 0 ? getHeight() : (int) animTime);
    }

    private void setAnimTime(long animTime, int height) {
        // A non-positive time keeps the current animations.
        if (animTime > 0) {
            // The incoming view rises from one height below its place, and the outgoing view
            // leaves to one height above.
            Animation in = new TranslateAnimation(0, 0, height, 0);
            in.setDuration(animTime);
            in.setInterpolator(new AccelerateInterpolator());

            Animation out = new TranslateAnimation(0, 0, 0, -height);
            out.setDuration(animTime);
            out.setInterpolator(new AccelerateInterpolator());

            setInAnimation(in);
            setOutAnimation(out);
        }
    }

    /**
     * 显示布局的开始滚动
     */
    public void start() {
        // Removing queued messages first leaves at most one pending, so repeated start calls do
        // not speed up rotation.
        stop(); // 开始轮询轮询之前，停止之前的轮询
        if(isSwitchable()) {
            isStart = true;
            handler.sendEmptyMessageDelayed(0, mSwitchTime);
        }
    }

    /**
     * 显示布局的停止滚动
     */
    public void stop() {
        isStart = false;
        handler.removeMessages(0);
    }

    /**
     * 关闭滚动、材料的销毁
     */
    public void recycle() {
        stop();
        // With the handler null, the attach and detach callbacks skip their pause and resume
        // logic.
        handler = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mResumeOnAttach && handler != null) {
            mResumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(handler != null) {
            // Saves the running state before stop clears isStart.
            mResumeOnAttach = isStart;
            stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, getPosition(v));
        }
    }

    private void onSwitchView(View view, int position) {
        if(mOnSwitchViewListener != null) {
            mOnSwitchViewListener.onSwitchView(view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSwitchViewListener(OnSwitchViewListener listener) {
        mOnSwitchViewListener = listener;
        // A listener set after the children exist is told right away that the first child shows
        // item 0.
        if(getChildCount() > 0) {
            onSwitchView(getChildAt(0), 0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSwitchViewListener {
        void onSwitchView(View view, int position);
    }

}
