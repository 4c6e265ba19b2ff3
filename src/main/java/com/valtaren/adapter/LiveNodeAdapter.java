/*
 * Binds a list of node entities to rows, each showing a node label, the node's reading and a dial
 * drawn in caller-supplied gradient colors. The constructor goes through setEntities, which turns
 * a null list into an empty one, while updateData swaps the list and triggers a redraw. getView
 * reuses recycled rows through a ViewHolder kept in the view tag and sizes each row from the
 * current screen width.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.entity.NodeEntity;
import com.littlejie.circleprogress.DialProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页实时数据适配器
 */

public class LiveNodeAdapter extends BaseAdapter {
	private List<NodeEntity> entities;
	private LayoutInflater inflater;
	private Context context;
	private int[] color;

	/**
	 * color must hold at least one entry: getView sets the gradient from the whole array and the
	 * value text color from color[0].
	 */
	public LiveNodeAdapter(Context context, List<NodeEntity> list,
			int[] color) {
		setEntities(list);
		this.context = context;
		this.color = color;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setEntities(List<NodeEntity> list) {
		if (list != null) {
			this.entities = list;
		} else {
			this.entities = new ArrayList<NodeEntity>();
		}
	}

	/**
	 * Unlike setEntities, the list is stored exactly as passed, with no null check.
	 */
	public void updateData(List<NodeEntity> list) {
		this.entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public NodeEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvNode;
		private TextView tvValue;
		private DialProgress mDialProgress;
		private LinearLayout ll;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_node, null);
			holder = new ViewHolder();
			holder.tvNode = (TextView) view.findViewById(R.id.tv_node);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
			holder.mDialProgress = (DialProgress) view
					.findViewById(R.id.dial_progress_bar);
			holder.ll = (LinearLayout) view.findViewById(R.id.ll);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Max and value are both 100, so every dial is drawn as a full ring whatever the reading;
		// only the text shows the value.
		holder.mDialProgress.setMaxValue(100f);
		holder.mDialProgress.setValue(100f);
		holder.mDialProgress.setGradientColors(color);
		NodeEntity entity = entities.get(position);
		// Labels are 1-based: position 0 is shown with the number 1, position 4 with 5.
		holder.tvNode.setText("节点" + (position + 1));
		holder.tvValue.setText("" + entity.getJiedian());
		holder.tvValue.setTextColor(color[0]);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Integer division halves the screen width, e.g. 1080 px gives 540 and 1081 also gives
		// 540; this runs on every bind, so recycled rows are resized too.
		int width = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.ll
		.getLayoutParams(); // 取控件ll当前的布局参数
		linearParams.width = width / 2;// 控件的宽设为屏幕宽度的一半
		holder.ll.setLayoutParams(linearParams); 

		return view;
	}
}
