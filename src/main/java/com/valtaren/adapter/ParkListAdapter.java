/*
 * Shows one row per park, each holding a nested list of that park's greenhouses driven by a
 * HouseListAdapter. Tapping a greenhouse writes its greenhouse id and equipment id into the shared
 * preferences singleton and then opens HomeActivity. Rows are recycled through a ViewHolder kept
 * in the view tag, and a null list given at construction becomes an empty one.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.config.MyPreference;
import com.valtaren.entity.ParkEntity;
import com.valtaren.ui.HomeActivity;
import com.valtaren.views.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区列表适配器
 */
public class ParkListAdapter extends BaseAdapter {
	private List<ParkEntity> entities;
	private LayoutInflater inflater;
	private Context context;
	private MyPreference pref;

	public ParkListAdapter(Context context, List<ParkEntity> list) {
		setEntities(list);
		this.context = context;
		pref = MyPreference.getInstance(context);
		inflater = LayoutInflater.from(context);
	}

	public void setEntities(List<ParkEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<ParkEntity>();
		}
	}

	public void updateData(List<ParkEntity> list) {
		this.entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public ParkEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private View top;
		private MyListView lView;
		private TextView tvName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_park_list, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.lView = (MyListView) view.findViewById(R.id.lv_item);
			holder.top = view.findViewById(R.id.view_top);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The spacer is set both ways because rows are recycled: a view first bound at position 0
		// and reused lower down would otherwise keep it visible.
		if (position == 0) {
			holder.top.setVisibility(View.VISIBLE);
		} else {
			holder.top.setVisibility(View.GONE);
		}
		final ParkEntity item = entities.get(position);
		holder.tvName.setText(item.getPark_code() + "园区");
		// A new inner adapter and click listener are made on every bind, so the nested list always
		// reflects the current item's greenhouse list.
		HouseListAdapter adapter = new HouseListAdapter(context,
				item.getGreenhouse_list());
		holder.lView.setAdapter(adapter);
		holder.lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here position is the tapped row of the nested greenhouse list, shadowing the
				// outer row position; both ids are committed before the activity starts.
				pref
						.setCurrentHouseid(item.getGreenhouse_list().get(
								position).getGreenhouse_id());
				pref.setCurrentDeviceid(item.getGreenhouse_list().get(position)
						.getEquipment_id());
				Intent homePageIntent = new Intent(context, HomeActivity.class);
				context.startActivity(homePageIntent);
			}
		});
		return view;
	}
}
