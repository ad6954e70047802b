/*
 * Shows a list of car services with an optional auto-scrolling banner above it. Both come from
 * loadServices, started in initData, and arrive through showBanners and showServices. initEvent
 * hides every view first, and each callback then reveals its own view or the empty view. A tap on
 * a banner image or a list row goes through openService, which marks the item read and opens
 * CarServicesLeafletActivity with that item.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.home.contract.CarServicesContract;
import com.lanlatro.epark.trinity.home.adapter.CarServicesAdapter;
import com.lanlatro.epark.trinity.home.presenter.CarServicesPresenter;
import com.lanlatro.epark.trinity.home.request.CarServicesRequest;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.lanlatro.epark.trinity.image.ImageViewRequestBuilder;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarServicesActivity extends BasisActivity<CarServicesPresenter> implements CarServicesContract.CarServicesView, OnBannerListener, MultiItemTypeAdapter.OnItemClickListener {
  /**
   * List adapter over serviceList, created in initEvent; showServices refills that same list and
   * notifies it.
   */
  private CarServicesAdapter bannerAdapter;
  @BindView(R.id.car_services_banner)
  Banner mBanner;
  @BindView(R.id.car_services_recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.car_services_no_data)
  ListNoDataView mNoDataView;
  private List<ResCarServicesInfo> serviceList = new ArrayList<>();
  /**
   * Holds the items shown in the banner, so OnBannerClick can map a banner position back to its
   * item.
   */
  private List<ResCarServicesInfo> bannerList = new ArrayList<>();
  /**
   * Created on the first non-empty banner list and reused for later ones.
   */
  private ImageLoader imageLoader;

  @Override
  public int getLayoutId() {
    return R.layout.activity_car_services;
  }

  @Override
  public void initView() {
    presenter = new CarServicesPresenter(this, this, new CarServicesRequest());
  }

  @Override
  public void initData() {
    super.initData();
    // Loading starts after super.initData, so the views set up in initEvent already exist when the
    // results arrive.
    presenter.loadServices();
  }

  @Override
  protected void initListener() {
  }

  @Override
  public void initEvent() {
    TitleBarUtil.initTitle("车生活", this, null);
    mRecyclerView.setNestedScrollingEnabled(false);
    mBanner.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
    mNoDataView.setVisibility(View.GONE);

    setNoDataView(mNoDataView);

    bannerAdapter = new CarServicesAdapter(CarServicesActivity.this, serviceList);
    mRecyclerView.setAdapter(bannerAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(CarServicesActivity.this, LinearLayoutManager.VERTICAL, false));
    bannerAdapter.setOnItemClickListener(this);
  }

  @Override
  public void showBanners(List<ResCarServicesInfo> list) {
    // Cleared before the empty check, so after an empty result OnBannerClick finds no item at any
    // position.
    bannerList.clear();
    if (list == null || list.isEmpty()) {
      mBanner.setVisibility(View.GONE);
    } else {
      if (imageLoader == null) {
        imageLoader = new ImageLoader() {
          @Override
          public void displayImage(Context context, Object path, ImageView imageView) {
            // A placeholder background set before loading, which stays visible when no URL can be
            // built.
            imageView.setBackgroundResource(R.color.background_05);
            if (path instanceof ResCarServicesInfo) {
              ResCarServicesInfo item = (ResCarServicesInfo) path;
              String photopath = item.getPhotopath();
              String photoname = item.getPhotoname();
              String url = null;
              // A URL is built only when both path and name are non-empty; otherwise null is
              // passed on and only the placeholder shows.
              if (!TextUtils.isEmpty(photopath) && !TextUtils.isEmpty(photoname)) {
                url = RequestParams.buildFileUrl(photopath, photoname);
              }
              ((ImageViewRequestBuilder) ImageHelper.into(imageView, url).centerCrop()).intoImageView();
            }
          }
        };
      }
      bannerList.addAll(list);
      mBanner.setVisibility(View.VISIBLE);
      // Rotates the banner every 3000 ms. Each image is drawn from its ResCarServicesInfo by the
      // loader above.
      mBanner.setImages(bannerList)
              .setDelayTime(3000)
              .setImageLoader(imageLoader)
              .setOnBannerListener(this)
              .start();
    }
  }

  @Override
  public void showServices(List<ResCarServicesInfo> list) {
    // Cleared even on empty results, so stale rows cannot be opened by position.
    serviceList.clear();
    if (list == null || list.isEmpty()) {
      mRecyclerView.setVisibility(View.GONE);
      mNoDataView.setVisibility(View.VISIBLE);
    } else {
      serviceList.addAll(list);
      bannerAdapter.notifyDataSetChanged();
      mNoDataView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void OnBannerClick(int position) {
    openService(bannerList, position);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    openService(serviceList, position);
  }

  private void openService(List<ResCarServicesInfo> list, int position) {
    // A position past the end of the list is ignored rather than throwing.
    if (list.size() > position) {
      ResCarServicesInfo info = list.get(position);
      if (info != null) {
        // The item is marked read before the detail screen opens, and is passed whole under the
        // "data" key.
        presenter.markAdvertRead(info.getId());
        Intent i = new Intent(this, CarServicesLeafletActivity.class);
        i.putExtra("data", info);
        startActivity(i);
      }
    }
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }

  @Override
  public void hideLoading() {
    // Each time the loading indicator is hidden, the list is hidden and the empty view shown;
    // within this class only showServices makes the list visible again.
    super.hideLoading();
    mRecyclerView.setVisibility(View.GONE);
    mNoDataView.setVisibility(View.VISIBLE);
  }
}
