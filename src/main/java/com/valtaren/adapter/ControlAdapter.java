/*
 * Binds ControlEntity rows to item_control views, each showing a name and an on/off label. A tap
 * on a row changes no data here. It broadcasts COMMIT_CONTROL, limited to this app's package,
 * carrying the row's code and the opposite switch value. ControlFragment's receiver turns that
 * broadcast into a request and later refreshes the list through updateData.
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
import com.valtaren.entity.ControlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备控制列表适配器，点击一行以广播通知ControlFragment切换开关
 */
public class ControlAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so ControlFragment can clear and refill the same
	 * list it passed in.
	 */
	private List<ControlEntity> entities;
	private LayoutInflater inflater;
	private Context context;

	public ControlAdapter(Context context, List<ControlEntity> list) {
		setEntities(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setEntities(List<ControlEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<ControlEntity>();
		}
	}

	/**
	 * Precondition: list is not null, since getCount reads it directly without the empty-list
	 * fallback that setEntities applies.
	 */
	public void updateData(List<ControlEntity> list) {
		this.entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public ControlEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvName;
		private TextView tvValue;
		private LinearLayout llControl;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_control, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
			holder.llControl = (LinearLayout) view.findViewById(R.id.ll_control);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ControlEntity item = entities.get(position);
		holder.tvName.setText(item.getControl_name());
		holder.tvValue.setText(item.getControl_switch() == 1 ? "已开启" : "已关闭");
		// The listener is set on every bind, not only on inflate, so a recycled row captures its
		// current item instead of the one it first showed.
		holder.llControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent controlIntent = new Intent(StaticData.COMMIT_CONTROL);
				controlIntent.setPackage(context.getPackageName());
				controlIntent.putExtra("code", item.getControl_code());
				// Inverts the state: 1 sends 0, and any other value sends 1.
				controlIntent.putExtra("switch", item.getControl_switch() == 1 ? 0 : 1);
				context.sendBroadcast(controlIntent);
			}
		});
		return view;
	}
}
