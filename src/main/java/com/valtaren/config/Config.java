/*
 * Holds the server endpoint strings and local storage paths as static fields. Each endpoint is
 * built once, at class initialization, by appending a path to DOMAN, which comes from the
 * valtaren.doman system property or a built-in default.
 */
package com.valtaren.config;

import android.content.Context;
import android.os.Environment;

/**
 * 数据中心
 */
public class Config {

	public static Context mContext;
	// 系统属性valtaren.doman设置时指向该服务器
	public static String DOMAN = System.getProperty("valtaren.doman",
			"https://iot-service.example/api/");
	// 获取棚室列表
	public static String GET_HOUSE_LIST = DOMAN + "Iotapi/greenhouse_list";
	// 获取实时数据
	public static String GET_LIVE_DATA = DOMAN
			+ "iotapi/greenhouse_current_avg";
	// 获取控制信息
	public static String GET_CONTROL_DATA = DOMAN
			+ "Iotapi/equipment_command_status";
	/**
	 * This and the other endpoints are plain concatenations computed when the class loads, so
	 * assigning DOMAN later changes none of them.
	 */
	public static String SET_CONTROL_DATA = DOMAN
			+ "Iotapi/equipment_command_status_modify";
	// 历史数据的获取
	public static String GET_HISTORY_DATA = DOMAN
			+ "Iotapi/equipment_history_list";
	// 获取设置参数列表
	public static String GET_SET_DATA = DOMAN + "Iotapi/threshold_control_list";
	// 设置数据
	public static String SET_DATA = DOMAN + "Iotapi/threshold_control_modify";
	// 登陆
	public static String LOG_IN = DOMAN + "/User/login";
	// 上传client_id
	public static String SET_CONTENTID = DOMAN + "User/fillclient_id";
	// 连接服务获取告警列表
	public static String GET_WARNING_LIST = DOMAN + "Iotapi/warning_list";
	// 清空告警列表
	public static String CLEAR_WARNING_LIST = DOMAN
			+ "Iotapi/warning_list_delete";
	/**
	 * 文件存储地址
	 */
	public final static String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/greenhouse";
	/**
	 * Both directories end with a slash so a file name can be appended directly; ROOT_PATH is read
	 * from external storage when the class loads.
	 */
	public final static String DIRECTORY_PHOTO = ROOT_PATH + "/photo/";
	public final static String AD_PHOTO = ROOT_PATH + "/ad/";

}
