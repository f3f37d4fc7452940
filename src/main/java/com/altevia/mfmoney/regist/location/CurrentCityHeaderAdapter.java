/*
 * Renders the header row for the located city, reusing the plain item_city layout but tinting the
 * name red and putting a location icon to its left. The constructor passes the index, title and
 * data list unchanged to the base class and keeps the context, which binding needs for colour and
 * drawable lookups.
 */
package com.altevia.mfmoney.regist.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.bean.travel.ResidenceBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;

import java.util.List;

import me.yokeyword.indexablerv.e;

/**
 * 顶部的当前定位城市
 */
public class CurrentCityHeaderAdapter extends e<ResidenceBean.CityInfosBean.CitiesBean> {

	private LayoutInflater inflater;
	private Context context;

	public CurrentCityHeaderAdapter(Context context, String index, String indexTitle, List<ResidenceBean.CityInfosBean.CitiesBean> datas) {
		super(index, indexTitle, datas);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int a() {
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder a(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_city, parent, false);
		return new HeaderViewHolder(view);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, ResidenceBean.CityInfosBean.CitiesBean entity) {
		HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
		headerHolder.nameView.setText(entity.getName());
		// The colour and icon are set on every bind, so a recycled view always gets the header
		// styling back.
		headerHolder.nameView.setTextColor(context.getResources().getColor(R.color.btn_main_red));
		Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.icon_dw);
		// setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
		// have zero size and not appear; the bounds here are 10 by 13 dp.
		drawableLeft.setBounds(0, 0, AppUtils.dp2px(context, 10.0F), AppUtils.dp2px(context, 13.0F));
		headerHolder.nameView.setCompoundDrawables(drawableLeft, null, null,
				null);
		// The padding argument is in pixels, not dp, so the gap between icon and text does not
		// scale with screen density.
		headerHolder.nameView.setCompoundDrawablePadding(10);
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		HeaderViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
