/*
 * Hosts a single RoadArrearsRecordFragment in a ViewPager joined to a SlidingTabLayout, with one
 * title per fragment, and then hides the tab strip so the one page shows on its own. The fragment
 * list is created in initListener and filled in initEvent, so initListener must run first or
 * initEvent throws on a null list. Both tab callbacks do nothing.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.trinity.home.ui.fragment.RoadArrearsRecordFragment;
import com.lanlatro.epark.util.TitleBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ArrearsRecordActivity extends BasisActivity implements OnTabSelectListener {

  @BindView(R.id.tab_layout)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Kept index-matched with fragments: the adapter pairs title i with fragment i. Clearing it in
   * initEvent keeps both lists at one entry each.
   */
  private List<String> tabTitles = new ArrayList<>();
  private ArrayList<BasisFragment> fragments;
  private TabLayoutPagerAdapter pagerAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_arrears_record;
  }

  @Override
  public void initView() {

  }

  @Override
  protected void initListener() {
    // Created here, not at declaration, and replaced by a fresh list on each call; initEvent adds
    // to it, so it must be non-null by then.
    fragments = new ArrayList<>();
  }

  @Override
  public void initEvent() {
    TitleBarUtil.initTitle("补缴记录",this,null);

    // Cleared first so a repeated initEvent call does not add a second title and misalign titles
    // with fragments.
    tabTitles.clear();
    tabTitles.add("路边");

    //路边
    RoadArrearsRecordFragment mRoadArrearsRecordFragment = new RoadArrearsRecordFragment();
    fragments.add(mRoadArrearsRecordFragment);

    // Both lists are passed to the adapter after they are filled, so the pager starts with exactly
    // one page.
    pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
    mViewPager.setAdapter(pagerAdapter);
    mTabLayout.setViewPager(mViewPager);
    mTabLayout.setOnTabSelectListener(this);

    // With one page the tab strip would show a lone tab, so it is removed from the layout while
    // the pager keeps working.
    mTabLayout.setVisibility(View.GONE);
  }

  @Override
  public void onTabSelect(int position) {

  }

  @Override
  public void onTabReselect(int position) {

  }

  /**
   * Replaces the fragment's arguments with a new Bundle holding only this pair. Android rejects
   * setArguments once the fragment is added and its state is saved, so it must be called before
   * the fragment is attached.
   */
  public void putArgument(Fragment fragment, String key, String value){
    Bundle bundle = new Bundle();
    bundle.putCharSequence(key,value);
    fragment.setArguments(bundle);
  }
}
