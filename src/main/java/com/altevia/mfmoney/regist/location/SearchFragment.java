/*
 * Shows the cities that match the user's search text and lets the user pick one. The activity
 * passes the loaded city list in through setCities and each change of query text through
 * filterCities. A query that arrives before the cities is kept in pendingQuery and applied when
 * the list arrives. Filtering runs through an Android Filter whose results replace the adapter's
 * list, and a click posts that city on EventBus and finishes the host activity.
 */
package com.altevia.mfmoney.regist.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.altevia.bean.travel.ResidenceBean;
import com.altevia.mfmoney.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * city搜索结果fragment
 */
public class SearchFragment extends Fragment {
	private RecyclerView recyclerView;
	/**
	 * Null until setCities; filterCities uses that null to decide whether to defer a query.
	 */
	private List<ResidenceBean.CityInfosBean.CitiesBean> cities;
	private SearchResultAdapter resultAdapter;
	// One filter for every query, so a newer query's results are published last
	private Filter cityFilter;
	private TextView emptyView;
	/**
	 * Only the latest query typed before the cities arrive is kept, already lowercased.
	 */
	private String pendingQuery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_city, container, false);
		emptyView = (TextView) view.findViewById(R.id.tv_no_result);
		recyclerView = (RecyclerView) view.findViewById(R.id.recy);

		return view;
	}

	/**
	 * Requires that onCreateView has run, since it configures recyclerView.
	 */
	public void setCities(List<ResidenceBean.CityInfosBean.CitiesBean> cities) {
		this.cities = cities;

		// The field must be assigned first because the adapter's constructor copies cities.
		resultAdapter = new SearchResultAdapter();
		cityFilter = resultAdapter.getFilter();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(resultAdapter);

		if (pendingQuery != null) {
			cityFilter.filter(pendingQuery);
		}
	}

	public void filterCities(String query) {
		// 如果地址信息还未设置，保存查询语句, 等待adapter完成初始化
		if (cities == null) {
			pendingQuery = query.toLowerCase();
		} else if (!TextUtils.isEmpty(query)) {
			cityFilter.filter(query.toLowerCase());
		}
	}

	private class SearchResultAdapter extends RecyclerView.Adapter
			implements Filterable {
		private List<ResidenceBean.CityInfosBean.CitiesBean> filteredCities
				= new ArrayList<>();

		public SearchResultAdapter() {
			filteredCities.clear();
			// Starts with every city, so the list is full until the first filter result arrives.
			filteredCities.addAll(cities);
		}

		public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
			final CityViewHolder holder = new CityViewHolder(LayoutInflater.from(getActivity())
					.inflate(R.layout.item_city, parent, false));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION occurs while the adapter data is changing; the click is then
					// dropped instead of indexing the list.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// Reads the filtered list at click time, so the city matches the row on screen
					// after a new filter result.
					ResidenceBean.CityInfosBean.CitiesBean city = filteredCities.get(position);
					EventBus.getDefault().post(city);
					getActivity().finish();
				}
			});
			return holder;
		}

		public void bindCityViewHolder(CityViewHolder holder, int position) {
			holder.nameView.setText(filteredCities.get(position).getName());
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createCityViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindCityViewHolder((CityViewHolder) holder, position);
		}


		@Override
		public int getItemCount() {
			return filteredCities.size();
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// A city is added when its name contains the query, and added again when every
					// query character appears somewhere in its pinyin, in any order.
					ArrayList<ResidenceBean.CityInfosBean.CitiesBean> filtered = new ArrayList<>();
					for (ResidenceBean.CityInfosBean.CitiesBean city : cities) {
						// Set to 0 as soon as one query character is missing from the pinyin, and
						// checked only after the last character.
						int i = 1;
						if (city.getName().contains(constraint)) {
							filtered.add(city);
						}

						// For example, query "bj" against pinyin "beijing": 'b' is found at 0 and
						// 'j' at 3, so i stays 1 and the city is added at j = 1.
						for (int j = 0; j < constraint.length(); j++) {
							// 每个字符都须出现在拼音中
							int pos = city.getPinyin().indexOf(constraint.charAt(j));
							if (pos == -1) {
								i = 0;
							}

							if (j == (constraint.length() - 1)) {
								if (i != 0) {
									filtered.add(city);
								}
							}
						}
					}
					FilterResults results = new FilterResults();
					results.count = filtered.size();
					results.values = filtered;
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// The existing list is refilled in place because getItemCount and the click
					// handler both read that same object.
					ArrayList<ResidenceBean.CityInfosBean.CitiesBean> filtered = (ArrayList<ResidenceBean.CityInfosBean.CitiesBean>) results.values;
					filteredCities.clear();
					filteredCities.addAll(filtered);

					if (results.count == 0) {
						// INVISIBLE rather than GONE keeps the message's space in the layout when
						// results exist.
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.INVISIBLE);
					}
					notifyDataSetChanged();
				}
			};
		}

		class CityViewHolder extends RecyclerView.ViewHolder {

			private TextView nameView;

			public CityViewHolder(View view) {
				super(view);
				nameView = (TextView) view.findViewById(R.id.tv_name);
			}
		}
	}
}
