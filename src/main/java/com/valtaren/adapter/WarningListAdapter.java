/*
 * Renders WarningEntity rows from item_warning with the warning text, a value and a formatted
 * time. Data comes in through the constructor or through updateData. setEntities turns null into
 * an empty list, while updateData also calls notifyDataSetChanged so the ListView rebinds.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.entity.WarningEntity;
import com.valtaren.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警列表适配器
 */
public class WarningListAdapter extends BaseAdapter {
	private List<WarningEntity> entities;
	private LayoutInflater inflater;

	public WarningListAdapter(Context context, ArrayList<WarningEntity> list) {
		setEntities(list);
		inflater = LayoutInflater.from(context);
	}

	public void setEntities(List<WarningEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<WarningEntity>();
		}
	}

	/**
	 * Precondition: list is not null, since getCount and getView read it with no fallback.
	 */
	public void updateData(List<WarningEntity> list) {
		this.entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public WarningEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvWarning;
		private TextView tvValue;
		private TextView tvTime;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when none is recycled; reused views already hold their
		// ViewHolder as the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_warning, null);
			holder = new ViewHolder();
			// The warning text goes into the view whose id is tv_name.
			holder.tvWarning = (TextView) view.findViewById(R.id.tv_name);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
			holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		WarningEntity item = entities.get(position);
		holder.tvWarning.setText(item.getWarning());
		// Number and unit are joined with no separator between them.
		holder.tvValue.setText(item.getFunction_number() + item.getFunction_unit());
		// 告警时间为Unix秒
		holder.tvTime.setText(DateUtil.times(item.getWarning_time()));
		return view;
	}
}
