/*
 * Lists the alarm thresholds of the current device and lets the user change one range through a
 * pop-up with two wheels. onCreateView requests the list and registers a receiver. A
 * StaticData.SET_DATA broadcast carrying heigh, low and code opens the pop-up for that function
 * code. Committing writes the chosen bottom and top into the matching entry and posts the whole
 * list, and a success reply shows a toast and reloads the list from the server. The handler
 * dispatches on the load reply, the save reply and network errors, and dismisses the buffer dialog
 * for each.
 */
package com.valtaren.ui.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.adapter.SetAdapter;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.config.StaticData;
import com.valtaren.entity.SetEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.ui.BaseFragment;
import com.valtaren.utils.DebugLog;
import com.valtaren.utils.ToastUtils;
import com.valtaren.views.BufferDialog;

import java.util.ArrayList;

public class SetFragment extends BaseFragment {
	/**
	 * Lower and upper bounds picked on the two wheels of the open pop-up, read when the user
	 * commits.
	 */
	int bottom;
	int top;
	private PopupWindow mPopupWindow;
	private View mpopview;
	private ListView lView;
	private View rootView;
	private BufferDialog mBufferDialog;
	private SetAdapter adapter;
	private RelativeLayout rlBack;
	private MyPreference pref = MyPreference.getInstance(getActivity());
	public Gson gson = new Gson();
	public JsonParser parser = new JsonParser();
	private View mGoneView;
	private MyBroadCastReceiver receiver;
	/**
	 * Shared with the adapter and filled from the load reply; the commit handler edits entries
	 * here before they are sent.
	 */
	private ArrayList<SetEntity> entities = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_set, container, false);
		initView();
		initData();
		addFilter();
		addListener();
		return rootView;
	}

	public void initView() {
		receiver = new MyBroadCastReceiver();
		mBufferDialog = new BufferDialog(getActivity());
		mGoneView = rootView.findViewById(R.id.view_gone);
		lView = (ListView) rootView.findViewById(R.id.lv_item);
		rlBack = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		adapter = new SetAdapter(getActivity(), entities);
		lView.setAdapter(adapter);
	}

	public void initData() {
		mBufferDialog.show();
		String p = HttpSend.getSet("" + pref.getCurrentDeviceid());
		OkHttpUtils.post_Form(Config.GET_SET_DATA, "para", p, handler, HttpMsgType.HTTP_MEG_GET_SET_DATA);
	}

	/**
	 * sets is the JSON of the full entry list, not just the changed entry; the reply comes back as
	 * HTTP_MEG_SET_DATA.
	 */
	public void set(String sets) {
		mBufferDialog.show();
		String s = HttpSend.set("" + pref.getCurrentDeviceid(), sets);
		OkHttpUtils.post_Form(Config.SET_DATA, "para", s, handler, HttpMsgType.HTTP_MEG_SET_DATA);
	}

	public void addListener() {
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the user left has no screen to show it on.
			if (!isAdded()) {
				return;
			}
			if (msg.what == HttpMsgType.HTTP_MEG_GET_SET_DATA) {
				mBufferDialog.dismiss();
				String obj = (String) msg.obj;
				JsonObject jsonObject = (JsonObject) parser.parse(obj);
				JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
				if (gson.fromJson(code, Integer.class) == 1) {
					JsonArray array = jsonObject.getAsJsonArray("data");
					// A null or empty array keeps the previous entries, so an empty reply does not
					// blank the list.
					if (array != null && array.size() > 0) {
						entities.clear();
						for (int i = 0; i < array.size(); i++) {
							SetEntity entity = gson.fromJson(array.get(i), SetEntity.class);
							entities.add(entity);
						}
						adapter.updateData(entities);
					}
				}
			} else if (msg.what == HttpMsgType.HTTP_MEG_SET_DATA) {
				mBufferDialog.dismiss();
				String obj = (String) msg.obj;
				JsonObject jsonObject = (JsonObject) parser.parse(obj);
				JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
				if (gson.fromJson(code, Integer.class) == 1) {
					ToastUtils.Toast(getActivity(), "设置成功");
					// Reloads so that the list shows what the server stored rather than the local
					// edit.
					initData();
				}
			} else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
				mBufferDialog.dismiss();
				ToastUtils.Toast(getActivity(), "网络连接失败");
			}

		}
	};

	private void showPopupWindow(int heigh, int low, final String code) {
		mpopview = LayoutInflater.from(getActivity()).inflate(R.layout.view_set, null);
		mPopupWindow = new PopupWindow(mpopview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		mPopupWindow.setBackgroundDrawable(dw);
		// Dims the activity window to half opacity while the pop-up is open; onDismiss restores
		// full opacity however the pop-up closes.
		backgroundAlpha(getActivity(), 0.5f);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(getActivity(), 1f);
			}
		});
		// Closes the pop-up on any touch of its content that no child view takes, and consumes
		// that touch.
		mPopupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupWindow.dismiss();
				return true;
			}
		});
		mPopupWindow.showAtLocation(mGoneView, Gravity.BOTTOM | Gravity.LEFT, 30, 20);
		final Wheel3DView wheel1 = (Wheel3DView) mpopview.findViewById(R.id.wheel_1);
		final Wheel3DView wheel2 = (Wheel3DView) mpopview.findViewById(R.id.wheel_2);

		Button btnCancel = (Button) mpopview.findViewById(R.id.btn_cancle);
		Button btnCommit = (Button) mpopview.findViewById(R.id.btn_commit);

		final ArrayList<String> entries = new ArrayList<>();
		// LUX values step by 100, with both low and heigh rounded down to a hundred. For example,
		// low 250 and heigh 1050 give a = 2 and c = 11, so the entries are 200, 300, up to 1000.
		if (code.equals("LUX")) {
			int a = low / 100;
			int c = (heigh + 100) / 100;
			for (int i = a; i < c; i++) {
				entries.add("" + (i * 100));
			}
		} else {
			// Other codes get every integer from low to heigh inclusive; for example, low 10 and
			// heigh 40 give 31 entries.
			for (int i = low; i < heigh + 1; i++) {
				entries.add("" + i);
			}
		}
		wheel1.setEntries(entries);
		wheel1.setCurrentIndex(0);
		// Wheel one starts on the smallest entry and wheel two on the largest, so an untouched
		// pop-up commits the full range.
		bottom = Integer.parseInt(entries.get(0));
		wheel1.setOnWheelChangedListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
				DebugLog.d("oldIndex" + oldIndex + "    newIndex" + entries.get(newIndex));
				bottom = Integer.parseInt(entries.get(newIndex));
			}
		});

		wheel2.setEntries(entries);
		wheel2.setCurrentIndex(entries.size() - 1);
		top = Integer.parseInt(entries.get(entries.size() - 1));
		wheel2.setOnWheelChangedListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
				top = Integer.parseInt(entries.get(newIndex));
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires bottom to be strictly below top. Equal or inverted picks keep the
				// pop-up open and show a toast.
				if (bottom < top) {
					mPopupWindow.dismiss();
					for (int i = 0; i < entities.size(); i++) {
						// Changes only the first entry with this function code, and sends the
						// request once before the loop stops. If no entry matches, nothing is
						// sent, although the pop-up has already closed.
						if (entities.get(i).getFunction_code().equals(code)) {
							entities.get(i).setFunction_warn_bottom(bottom);
							entities.get(i).setFunction_warn_top(top);
							set(gson.toJson(entities));
							break;
						}
					}

				} else {
					ToastUtils.Toast(getActivity(), "最小值不能超过或等于最大值，请重新设置");
				}
			}
		});

	}

	/**
	 * Sets the alpha of the whole window and turns on dim-behind; 0.5 fades the screen behind the
	 * pop-up and 1 restores it.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extras missing from the broadcast read as 0 for the bounds and null for the code.
			if (intent.getAction().equals(StaticData.SET_DATA)) {
				int heigh = intent.getIntExtra("heigh", 0);
				int low = intent.getIntExtra("low", 0);
				String code = intent.getStringExtra("code");
				showPopupWindow(heigh, low, code);

			}
		}
	}

	public void addFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(StaticData.SET_DATA);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registered in onCreateView, so each view has one receiver and none outlives it.
		getActivity().unregisterReceiver(receiver);
	}

}
