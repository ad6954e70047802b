/*
 * Lets the user search places by keyword within one city through the Baidu PoiSearch and pick one.
 * When the box is empty it falls back to a list of at most 20 saved picks. Typing or the IME
 * search action calls searchPoi, and the answer arrives in onGetPoiResult, which turns the POIs
 * into SearchResultEntity rows with a distance from the current or stored location. It then posts
 * handleMessage to switch the list into result mode or to refresh it after another page.
 * Pull-to-refresh reruns the static lastKeyword from page 0, load-more asks for the next page, and
 * picking a row saves it to the LiteOrm history, broadcasts it and closes the screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanlatro.epark.activity.adapter.SearchResultAdapter;
import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.activity.base.BaseListView;
import com.lanlatro.epark.http.mode.SearchKeysEntity;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.api.SectionSimpleApi;
import com.lanlatro.epark.near.contract.ViewContract;
import com.lanlatro.epark.near.presenter.SearchPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.LiteOrmHelper;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.SharedPrefs;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.refresh.SwipeToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BasisActivity<SearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener, ViewContract.ContractView, SwipeToRefreshLayout.OnLoadListener {
	private LayoutInflater inflater;
	@BindView(R.id.lv_search)
	BaseListView baseListView;
	
	@BindView(R.id.back_btn)
	View btnBack;

	private View headerView, footerView;
	@BindView(R.id.et_search)
	EditText mEtSearch;
	/**
	 * Shown when the search action fires while the box holds only blanks.
	 */
	public static String emptyHint = "请输入关键词";
	@BindView(R.id.btn_clear_search_text)
	ImageView mBtnClearSearchText;
	/**
	 * searchResults backs the adapter in result mode and is cleared only by a new search with
	 * rows. pendingResults holds one page while it is converted. historyResults backs the adapter
	 * in history mode.
	 */
	private List<SearchResultEntity> searchResults, pendingResults, historyResults;
	private List<SearchKeysEntity> hotKeys;
	private List<String> searchKeys;
	private boolean showHistory = true;
	private boolean isHistoryMode = true;// 默认为历史模式，对应的点击事件不同
	private boolean skipSearch = false;
	@BindView(R.id.llay_public_swipe)
	SwipeToRefreshLayout mSwipeLayout;
	/**
	 * pageNum is the page index sent to PoiSearch. A new search resets it to 0 and loadNextPage
	 * pre-increments it, so successive loads ask for pages 0, 1, 2.
	 */
	private int pageNum, pageSize;
	private BaseListAdapter adapter;
	@BindView(R.id.pb_search_loadding)
	ProgressBar pb_search_loadding;
	@BindView(R.id.search_none_data_iv)
	View search_none_data_iv;
	/**
	 * Static, so it outlives the instance until onDestroy resets it; refresh and next-page both
	 * reuse it.
	 */
	public static String lastKeyword = "";
	/**
	 * Set to true once the user types and to false when a deletion empties the box; handleMessage
	 * ignores results while it is false.
	 */
	private boolean textSearching;
	// 是否为新的搜索（false 表示加载下一页）
	private boolean isNewSearch = true;
	// Poi搜索
	private PoiSearch poiSearch = null;
	// handler主要用来将结果推送到视图中显示
	private Handler handler;
	private AppPrefs locationStore;

	/**
	 * Opens the search screen with the none animation resource on both sides; finish uses the same
	 * pair on close.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.none, R.anim.none);
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.none);
	}

	private void hideEmptyView() {
		search_none_data_iv.setVisibility(View.GONE);
	}

	/**
	 * Clears the full-data flag so load-more can fire again, and reattaches the current adapter
	 * and the listeners through initHelper.
	 */
	private void resetListState() {
		// 重置状态，默认还能下拉刷新
		// 不是最后一页
		if (mSwipeLayout != null) {
			mSwipeLayout.setIsGetedFullData(false);
		}

		initHelper();
		if (mSwipeLayout != null) {
			setLoading2(true);
			if (baseListView != null) {
				if (baseListView.getFooterViewsCount() != 0) {
					baseListView.removeViewAt(0);// 去除已添加过的本地footer
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static keyword is reset so the next instance does not page or refresh with an old
		// keyword.
		lastKeyword = "";
		if (handler != null) {
			// Dropping queued callbacks and nulling the handler means a late extra page in
			// onGetPoiResult no longer posts work to this screen.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_park;
	}

	@Override
	public void initView() {
		presenter = new SearchPresenter(this, this, new SectionSimpleApi());
	}

	@Override
	public void initListener() {
		// Builds the lists, the pager and the PoiSearch that loadHistory and the search methods
		// use. This has to run before initEvent calls loadHistory, which clears historyResults.
		handler = new Handler();
		pageNum = 1;
		pageSize = 20;
		searchKeys = new ArrayList<String>();
		searchResults = new ArrayList<SearchResultEntity>();
		pendingResults = new ArrayList<SearchResultEntity>();
		historyResults = new ArrayList<SearchResultEntity>();
		
		hotKeys = new ArrayList<SearchKeysEntity>();

		// 初始化Poi搜索
		poiSearch = PoiSearch.newInstance();
		// Results of every searchInCity call come back through onGetPoiResult on this activity.
		poiSearch.setOnGetPoiSearchResultListener(this);//poi的检索结果监听者
		
		locationStore = AppPrefs.getInstance();// 读取保存的经纬度
	}


	@SuppressLint("ResourceAsColor")
	@Override
	public void initEvent() {
		// 顶部返回
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (baseListView != null) {
			baseListView.setOnItemClickListener(this);// 设置点击事件

			// 初始化头部
			headerView = inflater.inflate(R.layout.include_list_headview_searchkey, null);

			// 初始化尾部
			footerView = inflater.inflate(R.layout.include_list_footview_searchkey, null);

			baseListView.addHeaderItem(headerView);
			baseListView.addFooterItem(footerView);
			setLoading2(false);

			// Deletes every saved SearchResultEntity and then reloads. The reload finds none, so
			// the empty view is shown without the header and footer.
			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LiteOrmHelper.getInstance(getApplicationContext()).getDb().deleteAll(SearchResultEntity.class); // 先删除历史再加载历史记录
					loadHistory();
					resetListState();// 刷新列表
					baseListView.removeHeaderItem(headerView);
					baseListView.removeFooterItem(footerView);
					mSwipeLayout.removeAllViews();
					showEmptyView();
				}
			});

			mEtSearch.addTextChangedListener(new TextWatcher() {
				boolean hasInput;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					ToastUtil.debug("start=" + start + "count=" + count + "after=" + after);
					// after is the number of characters the edit inserts, so hasInput separates
					// typing or pasting from deleting.
					hasInput = after > 0;
				}

				@Override
				public void afterTextChanged(Editable s) {
					int textlength = mEtSearch.getText().length();
					// An insert that leaves text starts a new search for the trimmed text. A
					// deletion only acts when the box ends up empty: backspacing "abc" to "ab"
					// keeps the current list, while the clear button's setText("") takes the reset
					// path back to history.
					if (hasInput) {
						textSearching = true;
						if (textlength > 0) {
							mBtnClearSearchText.setVisibility(View.VISIBLE);
							// 发起搜索
							onKeywordInput(mEtSearch.getText().toString().trim());

						} else {
							mBtnClearSearchText.setVisibility(View.INVISIBLE);
							loadHistory();
							setLoading2(false);
						}
					} else {

						if (textlength == 0) {
							textSearching = false;
							mBtnClearSearchText.setVisibility(View.INVISIBLE);
							lastKeyword = "";
							loadHistory();
							setLoading2(false);
						}
					}

				}
			});
			mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEtSearch.setText("");
				}
			});

			mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						final String keyword = mEtSearch.getText().toString().trim();
						if (!TextUtils.isEmpty(keyword)) {
							doSearch(keyword, true);
						} else {
							showError(emptyHint);
						}
					}
					// Returning false leaves the IME action to its default handling as well.
					return false;
				}
			});
			// 加载历史
			loadHistory();
			initHelper();

		}
	}

	/**
	 * Switches to history mode. It reads every saved entity, reverses the query order, keeps the
	 * first 20 and shows them through a new SearchResultAdapter. If none remain, it shows the
	 * empty view instead.
	 */
	private void loadHistory() {// 若为空则刷新为空界面
		isHistoryMode = true;
		mSwipeLayout.setIsGetedFullData(false);
		mSwipeLayout.removeFooter();
		com.litesuits.orm.db.DataBase db = LiteOrmHelper.getInstance(this).getDb();// 浏览历史查询

		historyResults.clear();
		List<SearchResultEntity> dbResultEntities = db.query(SearchResultEntity.class); // 查询所有
		Collections.reverse(dbResultEntities);// 进行顺序的逆转
		if (dbResultEntities.isEmpty()) {
			SearchResultEntity resultEntity = new SearchResultEntity();
			db.save(resultEntity);
			db.deleteAll(SearchResultEntity.class);
		}
		int i = 0;
		// 最多添加到20个
		for (SearchResultEntity searchResultEntity : dbResultEntities) {
			historyResults.add(searchResultEntity);
			i++;
			if (i == 20) {// 最多显示20条
				break;
			}
		}

		mSwipeLayout.removeAllViews();
		mSwipeLayout.addView(baseListView);
		adapter = new SearchResultAdapter(this, historyResults);
		baseListView.setMyAdapter(adapter);
		baseListView.notifyDataChanged();
		ToastUtil.debug(searchResults.toString());
		if (historyResults.isEmpty()) {
			// 显示鬼脸
			showEmptyView();
			// 移除头部和尾部
			baseListView.removeHeaderView(headerView);
			baseListView.removeFooterView(footerView);
		} else {// 若不为空
			hideEmptyView();
			// The header and footer are re-added only when the footer count is zero, so repeated
			// calls do not add them twice.
			if (baseListView.getFooterViewsCount() == 0) {
				baseListView.addHeaderItem(headerView);
				baseListView.addFooterItem(footerView);
			}

		}
		// Clears skipSearch so the next typed keyword reaches searchKeyword.
		skipSearch = false;
	}

	/**
	 * Reattaches the current adapter, if any, and registers this activity for pull-to-refresh and
	 * load-more.
	 */
	@SuppressLint("ResourceAsColor")
	protected void initHelper() {
		if (baseListView != null && adapter != null) {
			baseListView.setMyAdapter(adapter);
			baseListView.notifyDataChanged();
		}
		if (mSwipeLayout != null) {
			mSwipeLayout.setOnRefreshListener(this);
			mSwipeLayout.setOnLoadListener(this);
		}
	}

	private void showEmptyView() {
		search_none_data_iv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		setLoading2(false);
		// Waits one second, then clears the indicator and reruns lastKeyword from page 0.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				mSwipeLayout.setRefreshing(false);// 刷新
				refreshSearch();

			}

		}, 1000L);
	}

	@Override
	public void onLoad() {
		setLoading2(false);
		// Same one-second delay, then asks for the page after pageNum with the last keyword.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeLayout.setLoading(false);// 加载更多
				loadMore();

			}

		}, 1000L);

	}

	protected void setLoading2(boolean isgettedFullData) {
	}

	// 搜索的方法
	public void searchPoi(String keyword, boolean isNewSearch) {
		showProgress();
		this.isNewSearch = isNewSearch;
		if (this.isNewSearch) {
			pageNum = 0;
		}
		ToastUtil.debug("搜索关键词 = " + keyword);
		// Uses locatedCityName when it is set, otherwise the city saved under "city" in the
		// "frist_location" prefs, defaulting to "".
		poiSearch.searchInCity(new PoiCitySearchOption()
				.city(locatedCityName==null ?new SharedPrefs(SearchActivity.this, "frist_location").get("city", String.class, ""):locatedCityName)
				.keyword(keyword)
				.pageNum(pageNum)
				.pageCapacity(20));
		// Stored so that refresh and load-more repeat this keyword.
		lastKeyword = keyword;
	}


	private void showProgress() {
		pb_search_loadding.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		pb_search_loadding.setVisibility(View.INVISIBLE);
	}


	// 使用上次的关键词搜索下一页
	public void loadNextPage() {
		showProgress();
		isNewSearch = false;
		// The pre-increment sends the next page and leaves pageNum pointing at it for the
		// following call.
		poiSearch.searchInCity(new PoiCitySearchOption()
				.city(locatedCityName==null ?new SharedPrefs(SearchActivity.this, "frist_location").get("city", String.class, ""):locatedCityName)
				.keyword(lastKeyword)
				.pageNum(++pageNum)
				.pageCapacity(20));
	}


	protected void loadMore() {
		loadNextPage();
	}

	protected void refreshSearch() {
		searchPoi(lastKeyword, true);
	}

	public boolean onKeywordInput(String input) {
		if (!skipSearch) {
			showHistory = false;
			searchKeyword(input);
		} else {
			skipSearch = true;
		}
		return false;
	}

	private void searchKeyword(String input) {
		searchPoi(input, true);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The keyboard is hidden only after a non-empty keyword has been sent to searchPoi.
	 */
	protected void doSearch(String keyword, boolean b) {
		hideEmptyView();
		showHistory = false;
		if (TextUtils.isEmpty(keyword)) {
			showError(emptyHint);
		} else {
			searchPoi(keyword, b);
			hideKeyboard();
			lastKeyword = keyword;
		}
	}

	/**
	 * In history mode the list carries a header, so the header count is subtracted from position.
	 * Result mode has no header, because showSearchResults removes it, so position indexes
	 * searchResults directly. Saving the pick adds it to the history before the broadcast hands it
	 * on and the screen closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard();
		com.litesuits.orm.db.DataBase db = LiteOrmHelper.getInstance(this).getDb();
		SearchResultEntity resultEntity = null;
		if (isHistoryMode) {
			resultEntity = historyResults.get(position-baseListView.getHeaderViewsCount());// 减去列表头部的数量
		} else {
			resultEntity = searchResults.get(position);
		}
		db.save(resultEntity);
		Intent intent = new Intent("com.lanlatro.epark.pub.map.acition");
		intent.putExtra("searchresult", resultEntity);
		sendBroadcast(intent);
		finish();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
	}

	private void showSearchResults() {
		mSwipeLayout.removeAllViews();
		mSwipeLayout.addView(baseListView);
		adapter = new SearchResultAdapter(SearchActivity.this, searchResults);
		baseListView.removeHeaderItem(headerView);
		baseListView.removeFooterItem(footerView);
		showHistory = false;
		isHistoryMode = false;
	}


	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		hideProgress();
		setLoading2(true);
		// A missing result or POI list on a new search falls back to the history list. On a later
		// page it only shows a message and keeps the rows already loaded.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || result.getAllPoi() == null) {
			if (isNewSearch) {
				loadHistory();// 加载历史浏览，如果没有代表没有搜到结果
				setLoading2(false);
			} else {
				showError("没有搜索到更多的结果哦~");
			}
			return;

		} else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			// An ambiguous keyword stops here; any other error code continues into the conversion
			// below.
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {// 存在歧义地址
				showError("没有搜索到结果哦~");
				return;
			}

		}
		pendingResults.clear();
		double latitude, longitude;
		// Coordinates come from ParkNearViewFragment's current location when it is set. Otherwise
		// they come from the stored pair, read as latitude at index 0 and longitude at index 1.
		String[] split = locationStore.getLatLng();
		latitude = ParkNearViewFragment.getCurrentLocation() == null ? Double.parseDouble(split[0]) : ParkNearViewFragment.getCurrentLocation().latitude;
		longitude = ParkNearViewFragment.getCurrentLocation() == null ? Double.parseDouble(split[1]) : ParkNearViewFragment.getCurrentLocation().longitude;
		SearchResultEntity resultEntity;
		for (PoiInfo poiInfo : result.getAllPoi()) {
			// POIs without a location are skipped because the distance needs their coordinates;
			// entities whose haveNull() is true are dropped below.
			if (poiInfo.location == null)
				continue;
			resultEntity = new SearchResultEntity();
			resultEntity.address = poiInfo.address;
			resultEntity.ploname = poiInfo.name;
			resultEntity.latitude = poiInfo.location.latitude;
			resultEntity.longitude = poiInfo.location.longitude;
			// Each point is passed to MoneyUtils.getDistance as longitude then latitude, and
			// Math.round makes the distance a whole number.
			resultEntity.distance = Math.round(MoneyUtils.getDistance(resultEntity.longitude, resultEntity.latitude, longitude, latitude));
			if (!resultEntity.haveNull()) {
				pendingResults.add(resultEntity);
			}
		}
		ToastUtil.debug("搜索结果" + searchResults.toString());
		Message message = Message.obtain();
		// A new search replaces searchResults only when the page has rows, so an empty page leaves
		// the previous list on screen. A later page appends in place.
		if (isNewSearch) {
			message.arg1 = RequestParams.CODE_SUCCESS;
			if (!pendingResults.isEmpty()) {
				searchResults.clear();
				searchResults.addAll(pendingResults);
				// A Handler created here binds to the current thread's looper, so handleMessage
				// runs after this callback returns.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						handleMessage(RequestParams.CODE_SUCCESS);
					}
				});
			}
			
		} else {
			searchResults.addAll(pendingResults);
			message.arg1 = RequestParams.CODE_EXTENDED;
			// Uses the field handler, which is null after onDestroy, so extra pages that arrive
			// after the screen is gone are dropped.
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// UI线程执行
						handleMessage(RequestParams.CODE_EXTENDED);
					}
				});
			}
		}
		// Cleared so the next page's conversion starts empty; the adapters only read searchResults
		// or historyResults.
		pendingResults.clear();
		skipSearch = false;
	}

	/**
	 * Does nothing unless textSearching is true. CODE_SUCCESS switches to result mode with a new
	 * adapter, and CODE_EXTENDED refreshes the existing adapter because the rows were appended in
	 * place.
	 */
	private void handleMessage(int code) {// 做视图切换
		hideProgress();
		if (textSearching) {
			if (code == RequestParams.CODE_SUCCESS) {// 搜索结果不为空，则进行结果的显示。为空则根据历史键值对是否存在进行界面的切换！
				// pendingResults is never null, so code CODE_SUCCESS always shows the results; the
				// later branches are not reached.
				if (pendingResults != null) { // 搜索结果
					// showSearchResults builds the adapter without attaching it; resetListState
					// attaches it through initHelper, so the order of these two calls matters.
					showSearchResults();
					resetListState();// 刷新列表
					if (search_none_data_iv!=null&&search_none_data_iv.isShown()) {
						hideEmptyView();
					}
					setLoading2(true);
				} else if (searchKeys.isEmpty()) {
					// 显示鬼脸
					baseListView.removeHeaderItem(headerView);
					baseListView.removeFooterItem(footerView);// 移除上下菜单
					mSwipeLayout.removeAllViews();
					showEmptyView();
				} else if (code == RequestParams.CODE_EXTENDED) {
					hideEmptyView();
				}
			} else if (code == RequestParams.CODE_EXTENDED) {
				if (pendingResults != null) { // 刷新、下一页
					// 刷新显示列表
					adapter.notifyDataSetChanged();
					baseListView.notifyDataChanged();
				}
			}
		}
	}

}
