/*
 * Shows the switches of the current device and toggles them on request. onCreateView inflates the
 * layout, wires the list and the back button, fetches the controls and registers a receiver for
 * COMMIT_CONTROL. ControlAdapter rows send that broadcast, and the receiver calls setControl. A
 * successful set triggers a fresh fetch, so the labels follow the server's state. All replies
 * arrive on one handler and are told apart by msg.what.
 */
package com.valtaren.ui.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.adapter.ControlAdapter;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.config.StaticData;
import com.valtaren.entity.ControlEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.ui.BaseFragment;
import com.valtaren.utils.ToastUtils;
import com.valtaren.views.BufferDialog;

import java.util.ArrayList;

/**
 * 中央控制：列出当前设备的开关及其状态，点击一行切换该开关
 */
public class ControlFragment extends BaseFragment {
	private ListView lView;
	private View rootView;
	private BufferDialog mBufferDialog;
	private ControlAdapter adapter;
	private RelativeLayout rlBack;
	/**
	 * Field initialisers run before the fragment is attached, so getActivity() gives null here.
	 * This relies on MyApplication having already created the MyPreference instance.
	 */
	private MyPreference pref = MyPreference.getInstance(getActivity());
	public Gson gson = new Gson();
	public JsonParser parser = new JsonParser();
	private MyBroadCastReceiver receiver;
	/**
	 * Shared with the adapter; the fetch reply clears and refills it in place.
	 */
	private ArrayList<ControlEntity> entities = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_control, container, false);
		initView();
		initData();
		// addFilter comes after initView because the receiver is created in initView.
		addFilter();
		return rootView;
	}

	public void initView() {
		receiver = new MyBroadCastReceiver();
		mBufferDialog = new BufferDialog(getActivity());
		lView = (ListView) rootView.findViewById(R.id.lv_item);
		rlBack = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		adapter = new ControlAdapter(getActivity(), entities);
		lView.setAdapter(adapter);
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	public void initData() {
		mBufferDialog.show();
		// The device id is read from preferences on every call, not cached.
		String p = HttpSend.getControl(pref.getCurrentDeviceid());
		OkHttpUtils.post_Form(Config.GET_CONTROL_DATA, "para", p, handler, HttpMsgType.HTTP_MEG_GET_CONTROL);
	}

	public void setControl(String code, int controlSwitch) {
		mBufferDialog.show();
		// controlSwitch arrives already inverted by ControlAdapter: a row showing 已开启 (1) sends 0.
		String p = HttpSend.setControl(pref.getCurrentDeviceid(), code, controlSwitch);
		OkHttpUtils.post_Form(Config.SET_CONTROL_DATA, "para", p, handler, HttpMsgType.HTTP_MEG_SET_CONTROL);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the user left has no screen to show it on.
			if (!isAdded()) {
				return;
			}
			if (msg.what == HttpMsgType.HTTP_MEG_GET_CONTROL) {
				mBufferDialog.dismiss();
				JsonObject jsonObject = (JsonObject) parser.parse((String) msg.obj);
				JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
				if (gson.fromJson(code, Integer.class) == 1) {
					JsonArray array = jsonObject.getAsJsonArray("data");
					entities.clear();
					for (int i = 0; i < array.size(); i++) {
						entities.add(gson.fromJson(array.get(i), ControlEntity.class));
					}
					adapter.updateData(entities);
				}
			} else if (msg.what == HttpMsgType.HTTP_MEG_SET_CONTROL) {
				mBufferDialog.dismiss();
				JsonObject jsonObject = (JsonObject) parser.parse((String) msg.obj);
				JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
				// A code other than 1 closes the dialog without any message and leaves the list
				// unchanged.
				if (gson.fromJson(code, Integer.class) == 1) {
					ToastUtils.Toast(getActivity(), "设置成功");
					// The refetch shows the dialog again and redraws every row from the server,
					// rather than flipping the one local entity.
					initData();
				}
			} else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
				mBufferDialog.dismiss();
				ToastUtils.Toast(getActivity(), "网络连接失败");
			}
		}
	};

	class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (StaticData.COMMIT_CONTROL.equals(intent.getAction())) {
				// A missing switch extra defaults to 0.
				setControl(intent.getStringExtra("code"), intent.getIntExtra("switch", 0));
			}
		}
	}

	public void addFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(StaticData.COMMIT_CONTROL);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each created view registers once and its
		// receiver is removed when the view goes.
		getActivity().unregisterReceiver(receiver);
	}
}
