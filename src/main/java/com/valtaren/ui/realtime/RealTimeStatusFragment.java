/*
 * Shows one equipment entry's live reading as a dial, its average value and a horizontal list of
 * node readings, and takes newer readings through ref. The parent creates it with getInstance,
 * which stores the entry both in a field and as JSON in the arguments; onCreate rebuilds the field
 * from those arguments. ref queues each new entry on the fragment's handler, which updates the
 * text and the node list.
 */
package com.valtaren.ui.realtime;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtaren.R;
import com.valtaren.adapter.LiveNodeAdapter;
import com.valtaren.entity.LiveDataEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.utils.DebugLog;
import com.valtaren.utils.PublicUtils;
import com.valtaren.views.HorizontalListView;
import com.littlejie.circleprogress.DialProgress;

import java.util.Random;

@SuppressLint("ValidFragment")
public class RealTimeStatusFragment extends Fragment {
	private DialProgress mDialProgress;
	private View rootView;
	private TextView tvValue;
	private HorizontalListView hLview;
	private LiveNodeAdapter adapter;
	private LiveDataEntity data;
	public int[] color;

	public static RealTimeStatusFragment getInstance(LiveDataEntity d) {
		final RealTimeStatusFragment fragment = new RealTimeStatusFragment();
		fragment.data = d;
		// Also kept in the arguments, which the system hands back when it re-creates the page.
		Bundle args = new Bundle();
		args.putString("data", new Gson().toJson(d));
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces whatever getInstance stored with the copy parsed from the arguments, so a page
		// the system re-created holds the same data as a new one.
		data = new Gson().fromJson(getArguments().getString("data"), LiveDataEntity.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_realtime_status, null);
		initView();
		initData();
		return rootView;
	}

	public void initView() {

		tvValue = (TextView) rootView.findViewById(R.id.tv_value);
		mDialProgress = (DialProgress) rootView.findViewById(R.id.dial_progress_bar);
		hLview = (HorizontalListView) rootView.findViewById(R.id.horizon_listview);
		mDialProgress.setMaxValue(100);
		mDialProgress.setValue(100);
		// Picks one of the first 20 gradient sets at random each time the view is built. The same
		// set colours the dial, the value text (its first colour) and the node list.
		color = PublicUtils.getColor().get((new Random()).nextInt(20));
		mDialProgress.setGradientColors(color);
		tvValue.setTextColor(color[0]);

	}

	public void initData() {
		// Prints the average followed directly by the unit, with no separator.
		tvValue.setText(data.getAvg() + data.getFunction_unit());
		adapter = new LiveNodeAdapter(getActivity(), data.getNode(), color);
		hLview.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HttpMsgType.HTTP_MEG_GET_LIVE_DATA) {
				LiveDataEntity data = (LiveDataEntity) msg.obj;
				// Only the text and the nodes change. getType keeps returning the function code of
				// the entry the page was created with, which is the key the parent matches on.
				tvValue.setText(data.getAvg() + data.getFunction_unit());
				adapter.updateData(data.getNode());
			}
		}
	};

	public void ref(LiveDataEntity d) {
		Message msg = new Message();
		msg.obj = d;
		msg.what = HttpMsgType.HTTP_MEG_GET_LIVE_DATA;
		DebugLog.d("data" + d.toString());
		handler.sendMessage(msg);
	}

	public String getType() {
		return data.getFunction_code();
	}

}
