/*
 * Sets up process-wide state once as the app starts: a static self reference, the shared context,
 * the preferences and the push service.
 */
package com.valtaren.config;

import android.app.Activity;
import android.app.Application;

import com.igexin.sdk.PushManager;
import com.valtaren.service.HouseIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：在任何Activity、Service、Fragment创建之前准备好全局配置
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// ImageUtil builds its loader configuration from Config.mContext when that class loads, so
		// this must be set first.
		Config.mContext = this;
		// 之后各处以未附着的context或null取用的都是这个实例
		MyPreference.getInstance(this);
		// 启动推送服务，并由HouseIntentService接收推送回调
		PushManager.getInstance().initialize(this);
		PushManager.getInstance().registerPushIntentService(this, HouseIntentService.class);
	}

	// 添加至Activity统一管理处
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
