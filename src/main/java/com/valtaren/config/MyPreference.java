/*
 * Wraps one private SharedPreferences file as a process-wide singleton holding login state, user
 * id and password, the selected greenhouse and device, and a client id. The file handle and one
 * shared editor live in static fields set only by getInstance, so getInstance must run before any
 * other method. Each setter commits synchronously before returning.
 */
package com.valtaren.config;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
	private static MyPreference instance;
	final private static String SAVE_NAME = "GreenHouse";
	private static SharedPreferences.Editor editor;
	private static SharedPreferences settings;
	public static final String ISLOG = SAVE_NAME + "ISLOG";
	public static final String USERID = SAVE_NAME + "USERID";
	public static final String CURRENT_HOUSEID = SAVE_NAME + "CURRENT_HOUSE";
	public static final String CURRENT_DEVICE_ID = SAVE_NAME
			+ "CURRENT_DEVICE_ID";
	public static final String USER_PASSWORD = SAVE_NAME + "USER_PASSWORD";
	public static final String SET_CLIENT_ID = SAVE_NAME + "SET_CLIENT_ID";

	private Context mContext = null;

	private MyPreference(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Removes every key in the file, including the login flag and saved password.
	 */
	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Only the first call creates the instance and opens the file; the context passed on later
	 * calls is ignored.
	 */
	public static MyPreference getInstance(Context context) {
		if (instance == null) {
			instance = new MyPreference(context);
			settings = context.getSharedPreferences(SAVE_NAME,
					Context.MODE_PRIVATE);
			editor = settings.edit();
		}

		return instance;
	}

	// 是否登陆
	public void setIsLog(Boolean isLog) {
		editor.putBoolean(ISLOG, isLog);
		editor.commit();
	}

	public boolean getIsLog() {
		return settings.getBoolean(ISLOG, false);
	}

	// userId
	public void setUserId(int id) {
		editor.putInt(USERID, id);
		editor.commit();
	}

	public int getUserId() {
		// Defaults when a key is absent: -1 for the user id, 0 for the house and device ids, an
		// empty password, and the string 0 for the client id.
		return settings.getInt(USERID, -1);
	}

	// currentHouseid
	public void setCurrentHouseid(int id) {
		editor.putInt(CURRENT_HOUSEID, id);
		editor.commit();
	}

	public int getCurrentHouseid() {
		return settings.getInt(CURRENT_HOUSEID, 0);
	}

	// currentDeviceid
	public void setCurrentDeviceid(int id) {
		editor.putInt(CURRENT_DEVICE_ID, id);
		editor.commit();
	}

	public int getCurrentDeviceid() {
		return settings.getInt(CURRENT_DEVICE_ID, 0);
	}

	// 保存的密码
	public void setUserPwd(String pwd) {
		editor.putString(USER_PASSWORD, pwd);
		editor.commit();
	}

	public String getUserPwd() {
		return settings.getString(USER_PASSWORD, "");
	}

	// client_id
	public void setClientId(String id) {
		editor.putString(SET_CLIENT_ID, id);
		editor.commit();
	}

	public String getClientId() {
		return settings.getString(SET_CLIENT_ID, "0");
	}

}
