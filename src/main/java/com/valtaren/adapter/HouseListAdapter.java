/*
 * Shows each HouseEntity as a single greenhouse-name row from item_house, reusing recycled rows
 * through a ViewHolder stored as the view's tag. The list is fixed at construction; a null list
 * becomes empty, so getCount returns 0.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.entity.HouseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区内棚室列表适配器
 */
public class HouseListAdapter extends BaseAdapter {
	private List<HouseEntity> entities;
	private LayoutInflater inflater;

	public HouseListAdapter(Context context, List<HouseEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<HouseEntity>();
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public HouseEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// The view is inflated and its TextView looked up only when no recycled view is offered.
		// Recycled views carry their holder in the tag, which saves a findViewById on each bind.
		if (view == null) {
			view = inflater.inflate(R.layout.item_house, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tvName.setText(entities.get(position).getGreenhouse_name());
		return view;
	}
}
