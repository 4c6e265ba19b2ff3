/*
 * Lists threshold settings, showing each function's name in a random palette color and its warning
 * range. Tapping a row opens nothing directly; it sends an app-local broadcast with that row's
 * value limits and function code to whatever receiver listens on StaticData.SET_DATA. A null list
 * given at construction becomes an empty list.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.config.StaticData;
import com.valtaren.entity.SetEntity;
import com.valtaren.utils.PublicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 阈值设置列表适配器
 */

public class SetAdapter extends BaseAdapter {
	private List<SetEntity> entities;
	private LayoutInflater inflater;
	private Context context;

	public SetAdapter(Context context, List<SetEntity> list) {
		setEntities(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setEntities(List<SetEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<SetEntity>();
		}
	}

	public void updateData(List<SetEntity> list) {
		this.entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public SetEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvName;
		private TextView tvValue;
		private LinearLayout llSet;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_set, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
			holder.llSet = (LinearLayout) view.findViewById(R.id.ll_set);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final SetEntity item = entities.get(position);
		holder.tvName.setText(item.getFunction_app_name());
		// nextInt(20) gives an index from 0 to 19 for PublicUtils.getLineColor; a fresh pick on
		// each bind means a row's name color can change when it scrolls back into view.
		Random random = new Random();
		holder.tvName.setTextColor(PublicUtils.getLineColor(
				random.nextInt(20)).intValue());
		// The displayed range uses the warn bottom and top fields, while the broadcast below sends
		// the value top and bottom fields.
		holder.tvValue.setText("最小值" + item.getFunction_warn_bottom()
				+ "----最大值" + item.getFunction_warn_top());
		holder.llSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent setIntent = new Intent(StaticData.SET_DATA);
				// Setting the package limits delivery to receivers in this app; they must read the
				// extras under the keys exactly as spelled here, including heigh.
				setIntent.setPackage(context.getPackageName());
				setIntent.putExtra("heigh", item.getFunction_value_top());
				setIntent.putExtra("low", item.getFunction_value_bottom());
				setIntent.putExtra("code", item.getFunction_code());
				context.sendBroadcast(setIntent);
			}
		});
		return view;
	}
}
