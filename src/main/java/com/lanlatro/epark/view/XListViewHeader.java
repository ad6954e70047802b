/*
 * Pull-to-refresh header. The owning list sets the container's height through setVisiableHeight,
 * and the arrow, progress bar and hint follow the three-state machine in setState. state holds the
 * last state applied, so arrow rotations run only on real transitions. The container starts at
 * height 0 and the view uses bottom gravity, so content appears from the bottom edge as the height
 * grows.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class XListViewHeader extends LinearLayout {

    private LinearLayout container;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    
    /**
     * Starts at NORMAL, so an initial setState(STATE_NORMAL) returns without touching the views.
     */
    private int state = STATE_NORMAL;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    
    /**
     * Length in milliseconds of each arrow flip.
     */
    private final int rotateDuration = 180;
    
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public XListViewHeader(Context context) {
    	super(context);
    	initView(context);
    }
    public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
    
    private void initView(Context context) {
        // The zero starting height keeps the header hidden until setVisiableHeight makes it
        // taller.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_xlistview_header, null);
        addView(container,lp);
        setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
        
        // Both rotations turn about the image center and keep their final angle through fillAfter.
        // The arrow stays flipped until the other animation or clearAnimation runs.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
        		Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }
    
    
    private TextView hintView;
    public void setState(int text) {

    	// Repeating the current state returns at once, so the arrow animation is not restarted.
    	if (state == text) return;
    	
    	if (text == STATE_LOADING) {
    		arrowImage.clearAnimation();
    		arrowImage.setVisibility(View.INVISIBLE);
    		progressBar.setVisibility(View.VISIBLE);
    	} else {
    		arrowImage.setVisibility(View.VISIBLE);
    		progressBar.setVisibility(View.INVISIBLE);
    	}
    	
    	switch(text){
    	case STATE_NORMAL:
    		// READY to NORMAL rotates the arrow back down. LOADING to NORMAL only clears it, since
    		// the arrow was cleared and hidden on entering LOADING.
    		if (state == STATE_READY) {
    			arrowImage.startAnimation(rotateDownAnimation);
			}
			if (state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}
    		hintView.setText(R.string.xlistview_header_hint_normal);
    		break;
    	// Entering READY clears any leftover rotation, flips the arrow up and shows the ready
    	// hint.
    	case STATE_READY:
    		if (state !=  STATE_READY) {
    			arrowImage.clearAnimation();
    			arrowImage.startAnimation(rotateUpAnimation);
	    		hintView.setText(R.string.xlistview_header_hint_ready);
    		}
    		break;
    	case STATE_LOADING:
    		hintView.setText(R.string.xlistview_header_hint_loading);
    		break;
    	}
    	
    	// The state is stored only after the switch, because every case compares against the
    	// previous state.
    	state = text;
    }
    
    /**
     * Negative heights are clamped to 0. For example, -12 becomes 0 and 80 stays 80 px.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
        	height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }
    
    /**
     * Returns the laid-out height, which can lag behind the value just passed to setVisiableHeight
     * until the next layout pass.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }
}
