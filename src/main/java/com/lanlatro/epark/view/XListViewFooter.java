/*
 * Footer row for a list that loads more items when pulled. It inflates view_xlistview_footer and
 * lets the owning list set the hint text, progress bar, content height and bottom margin. setState
 * chooses between hint and progress using the three STATE constants. showNormal and showLoading
 * toggle the same two views, but with GONE instead of INVISIBLE.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
	
    private Context context;
	
	private View contentView;
	private View progressBar;
	private TextView hintView;
	private View lineView;
	
	public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }
    
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Both views are made invisible first, so exactly one is visible afterwards. READY shows the
	 * ready hint, LOADING shows only the progress bar, and any other value, NORMAL included, shows
	 * the normal hint.
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	/**
	 * Negative values are ignored and the margin keeps its old value. For example, -5 changes
	 * nothing, while 40 sets a 40 px margin.
	 */
	public void setBottomMargin(int height) {
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * normal status
	 */
	public void showNormal() {
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * loading status 
	 */
	public void showLoading() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Height 0 collapses the content without changing its visibility; showContent restores
	 * WRAP_CONTENT.
	 */
	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * Replaces the hint with a fixed text but leaves its visibility alone, so the text shows only
	 * if the hint is already visible.
	 */
	public void showNoMoreData() {
		hintView.setText("没有数据了");
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * true hides the divider line and false shows it.
	 */
	public void setViseableFoot(boolean state){
		if(state){
			lineView.setVisibility(View.GONE);
		}else{
			lineView.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_xlistview_footer, null);
		addView(moreView);
		// The row was inflated with a null root, so addView gave it default params. These params
		// replace them so the row fills the footer's width.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		lineView=(LinearLayout)moreView.findViewById(R.id.xlistview_footer_line);
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
