/*
 * Builds the two kinds of row for the indexed city list: one create/bind pair inflates
 * item_index_city and writes an index title, the other inflates item_city and writes the city
 * name. Each bind method casts the holder to the private holder type made by its matching create
 * method, so a holder from the other create method would throw ClassCastException.
 */
package com.altevia.mfmoney.regist.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.bean.travel.ResidenceBean;
import com.altevia.mfmoney.R;

import me.yokeyword.indexablerv.c;

/**
 * 城市索引列表adapter
 */
public class CityIndexAdapter extends c<ResidenceBean.CityInfosBean.CitiesBean> {

	/**
	 * Created once from the constructor's context and reused for every inflated row.
	 */
	private LayoutInflater inflater;

	public CityIndexAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder a(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_index_city, parent, false);
		return new IndexViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder b(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_city, parent, false);
		return new CityItemViewHolder(view);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, String indexTitle) {
		IndexViewHolder indexHolder = (IndexViewHolder) holder;
		indexHolder.indexView.setText(indexTitle);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, ResidenceBean.CityInfosBean.CitiesBean entity) {
		CityItemViewHolder itemHolder = (CityItemViewHolder) holder;
		itemHolder.nameView.setText(entity.getName());
	}

	private class IndexViewHolder extends RecyclerView.ViewHolder {
		TextView indexView;

		public IndexViewHolder(View view) {
			super(view);
			// Looked up once per holder so binding only sets text instead of searching the view
			// tree.
			indexView = (TextView) view.findViewById(R.id.tv_index);
		}
	}

	private class CityItemViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		public CityItemViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
