/*
 * Lets the user pick a city from three sources: a header row for the GPS-located city, an indexed
 * list of cities fetched from the server, and a search fragment that filters that list as the user
 * types. initViews sets the list adapter, starts the city request, adds the header, reads the
 * location once the search view's queued runnable runs, and hides the search fragment. A pick from
 * any source posts the chosen city bean on the default EventBus and finishes the activity. The
 * cities field is replaced by a successful response and read by the header click handler at click
 * time, and currentCity is shared by that handler and the location runnable.
 */
package com.altevia.mfmoney.regist.location;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsTracker;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.travel.ResidenceBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.LocationUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.e;

import org.greenrobot.eventbus.EventBus;

public class LocationSelectActivity extends AbsBaseActivity {

	/**
	 * Flattened from every group's getCities() in the server response. It stays empty until the
	 * city request succeeds.
	 */
	private List<ResidenceBean.CityInfosBean.CitiesBean> cities = new ArrayList<>();
	// 搜索结果列表
	private SearchFragment searchFragment;
	private SearchView searchView;
	/**
	 * Hidden only after the loaded cities are handed to the list adapter.
	 */
	private RelativeLayout progressView;

	@Override
	protected int getLayoutId() {
		return R.layout.location_select_activity;
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		new TitleBuilder(this).withBackIcon().setMiddleTitleText("工作城市");
	}

	@Override
	protected void initViews() {
		// Must be found before setupSearchListener, which hides it and registers a listener that
		// calls into it.
		searchFragment = (SearchFragment) getSupportFragmentManager()
				.findFragmentById(R.id.search_fragment);
		IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);

		searchView = (SearchView) findViewById(R.id.searchview);
		styleSearchView(searchView);

		progressView = (RelativeLayout) findViewById(R.id.progress);

		// 设置数据
		mAdapter = new CityIndexAdapter(activity);
		indexableLayout.setAdapter(mAdapter);
		// The adapter is created first because the success callback calls mAdapter.
		loadCities();

		// 顶部GPS定位数据
		final List<ResidenceBean.CityInfosBean.CitiesBean> gpsCities = createGpsCityList();

		// 顶部GPS索引
		final CurrentCityHeaderAdapter gpsHeaderAdapter = new CurrentCityHeaderAdapter(
				activity, "", "所在城市", gpsCities);
		gpsHeaderAdapter
				.a(new e.a_2<ResidenceBean.CityInfosBean.CitiesBean>() {
					@Override
					public void a(View view, int originalPosition,
							ResidenceBean.CityInfosBean.CitiesBean entity) {
						// Reads the field at click time, so before the request succeeds the list
						// is empty and a header click does nothing.
						for (ResidenceBean.CityInfosBean.CitiesBean cur : cities) {
							// With a known location, the first city whose name contains it is
							// posted.
							if (!TextUtils.isEmpty(currentCity)) {
								if (cur.getName().contains(currentCity)) {
									EventBus.getDefault().post(cur);
									activity.finish();
									break;
								}
							}else{
								// The location is read again here only while currentCity is empty;
								// once this returns a non-empty value, later iterations take the
								// first branch, so the toast or the analytics event happens at
								// most once per click.
								currentCity = LocationUtils
										.getCity(LocationSelectActivity.this.activity);
								if(TextUtils.isEmpty(currentCity)){
									ToastUtils.show(
											LocationSelectActivity.this.activity,
											"请打开GPS定位");
									break;
								}
								AnalyticsTracker.onEvent(activity,"lyxjd-gps");
								if (cur.getName().contains(currentCity)) {
									EventBus.getDefault().post(cur);
									activity.finish();
									break;
								}
							}
						}

					}
				});
		indexableLayout.a(gpsHeaderAdapter);

		// Runs after initViews returns; it renames element 0 of gpsCities in place, the same list
		// the header adapter was given.
		searchView.post(new Runnable() {
			@Override
			public void run() {
				currentCity = LocationUtils
						.getCity(LocationSelectActivity.this.activity);
				if (!TextUtils.isEmpty(currentCity)) {
					gpsCities.get(0).setName(currentCity);
					gpsHeaderAdapter.b();
				}
			}
		});

		setupSearchListener();
	}

	/**
	 * Reaches into the SearchView's own child views through their appcompat ids to size the search
	 * icon and the text field.
	 */
	private void styleSearchView(SearchView searchView) {
		ImageView mag = (ImageView) searchView
				.findViewById(R.id.search_mag_icon);
		LinearLayout.LayoutParams magLayoutParams = new LinearLayout.LayoutParams(
				AppUtils.dp2px(activity, 15.0F), AppUtils.dp2px(
						activity, 15.0F));
		magLayoutParams.gravity = Gravity.CENTER;
		mag.setLayoutParams(magLayoutParams);
		mag.setImageResource(R.mipmap.icon_sch);

		SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView
				.findViewById(R.id.search_src_text);
		// Using dip rather than sp keeps the query text at 14 dp regardless of the user's
		// font-size setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(tvLayoutParams);
	}

	/**
	 * Assigned in initViews and used by the request's success callback.
	 */
	private CityIndexAdapter mAdapter;

	@Override
	protected void initData() {
	}

	private void loadCities() {
		String url = RequestManager.buildBackupUrlWithToken(activity,
				"/wallet/cmu/getCityInfo");
		requestManager.requestJson(url, new HashMap(),
				new ResponseCallback(this.activity) {
					@Override
					public void onSuccess(String jsonString) {
						// A new list is assigned rather than the old one being cleared; the header
						// handler and the search fragment both end up with this new list.
						cities = new ArrayList<ResidenceBean.CityInfosBean.CitiesBean>();
						List<ResidenceBean.CityInfosBean> cityInfos = JsonUtils
								.fromJson(jsonString, ResidenceBean.class)
								.getCityInfos();
						// Flattens every group's cities into one list.
						for (ResidenceBean.CityInfosBean bean : cityInfos) {
							for (ResidenceBean.CityInfosBean.CitiesBean cur : bean
									.getCities()) {
								cities.add(cur);
							}
						}

						// 设置数据源
						mAdapter.a(cities,
								new me.yokeyword.indexablerv.c.a_2<ResidenceBean.CityInfosBean.CitiesBean>() {
									@Override
									public void a(
											List<ResidenceBean.CityInfosBean.CitiesBean> indexDatas) {
										// Hands the same list to the search fragment, which also
										// applies any query typed before this point.
										searchFragment.setCities(cities);
										progressView.setVisibility(View.GONE);
									}
								});

						// 设置点击事件
						mAdapter.a(new me.yokeyword.indexablerv.c.b_2<ResidenceBean.CityInfosBean.CitiesBean>() {
							@Override
							public void a(View view, int currentPosition,
									int originalPosition,
									ResidenceBean.CityInfosBean.CitiesBean entity) {
								// Clicks reported with a negative current position are ignored.
								if (currentPosition >= 0) {
									EventBus.getDefault().post(entity);
									LocationSelectActivity.this.activity.finish();
								}
							}
						});
					}
				}, false);
	}

	/**
	 * Builds the header's one-element list; it must keep at least one element because the location
	 * runnable writes to index 0.
	 */
	private List<ResidenceBean.CityInfosBean.CitiesBean> createGpsCityList() {
		List<ResidenceBean.CityInfosBean.CitiesBean> gpsCities = new ArrayList<>();
		gpsCities.add(new ResidenceBean.CityInfosBean.CitiesBean("GPS定位"));
		return gpsCities;
	}

	/**
	 * Null until a location is read; shared by the location runnable and the header click handler.
	 */
	private String currentCity;

	private void setupSearchListener() {
		// Hidden at start so the indexed list shows until the user types.
		getSupportFragmentManager().beginTransaction()
				.hide(searchFragment).commit();
		searchView
				.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						// Returning false leaves submit handling to SearchView's default action.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						// Text of only whitespace counts as empty and hides the results, but the
						// untrimmed text is still passed to filterCities.
						if (newText.trim().length() > 0) {
							if (searchFragment.isHidden()) {
								getSupportFragmentManager().beginTransaction()
										.show(searchFragment).commit();
							}

						} else {
							if (!searchFragment.isHidden()) {
								getSupportFragmentManager().beginTransaction()
										.hide(searchFragment).commit();
							}
						}
						searchFragment.filterCities(newText);
						return false;
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search and clears the query; only with search hidden does it
		// leave the activity.
		if (!searchFragment.isHidden()) {
			searchView.setQuery(null, false);
			getSupportFragmentManager().beginTransaction()
					.hide(searchFragment).commit();
		} else {
			super.onBackPressed();
		}
	}
}
