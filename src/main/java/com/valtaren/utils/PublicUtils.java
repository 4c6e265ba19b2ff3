/*
 * Static helpers that check input strings, read the running app's version from PackageManager, and
 * return fixed color palettes for list items and chart lines. The methods share no state and can
 * be called in any order.
 */
package com.valtaren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicUtils {
	/**
	 * Used as a non-blank check: a string of only spaces or tabs counts as empty.
	 */
	public static boolean isString(String str) {
		boolean boo = false;
		// Null and whitespace-only strings return false.
		if (str != null && str.trim().length() > 0) {
			boo = true;
		}
		return boo;
	}

	public static boolean isMobile(String mobile) {
		// Matches 11 digits starting with the listed prefixes.
		String tel = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(14[57]))\\d{8}$";
		// The pattern is compiled again on every call. A null mobile makes Pattern.matcher throw
		// NullPointerException.
		Pattern p = Pattern.compile(tel);
		Matcher m = p.matcher(mobile);
		// matches() requires the whole string to fit, so surrounding spaces or a leading country
		// code make the result false.
		return m.matches();
	}

	/**
	 * Only the length is checked, so any six characters pass, spaces included. A null password
	 * throws NullPointerException.
	 */
	public static boolean pwd(String password) {
		boolean boo = false;
		if (password.length() >= 6) {
			return true;
		}
		return boo;
	}

	/**
	 * 获取应用信息
	 * 
	 * @param context
	 * @return
	 */
	private static PackageInfo getPackageInfo(Context context) {
		// Looks up a fixed package name rather than the context's own. It returns null when that
		// package is not installed, because the exception is caught here.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo("com.bangshou",
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * 获取列表item的背景色列表
	 * 
	 */
	public static ArrayList<int[]> getColor() {
		// Builds a new list of 20 three-color arrays on each call, so callers may change it
		// without affecting other callers. Each array has the same color at both ends and a
		// different color in the middle.
		ArrayList<int[]> list = new ArrayList<int[]>();
		int[] color1 = { Color.parseColor("#7dd8c7"),
				Color.parseColor("#f5ffc3"), Color.parseColor("#7dd8c7") };
		int[] color2 = { Color.parseColor("#ffc0c2"),
				Color.parseColor("#6dc9c8"), Color.parseColor("#ffc0c2") };
		int[] color3 = { Color.parseColor("#f85959"),
				Color.parseColor("#ff9f68"), Color.parseColor("#f85959") };
		int[] color4 = { Color.parseColor("#7971ea"),
				Color.parseColor("#b8dff0"), Color.parseColor("#7971ea") };
		int[] color5 = { Color.parseColor("#6ddabe"),
				Color.parseColor("#c9ffc7"), Color.parseColor("#6ddabe") };
		int[] color6 = { Color.parseColor("#8FBBAE"),
				Color.parseColor("#ACDEAB"), Color.parseColor("#8FBBAE") };
		int[] color7 = { Color.parseColor("#F5564E"),
				Color.parseColor("#F9B95B"), Color.parseColor("#F5564E") };
		int[] color8 = { Color.parseColor("#729D39"),
				Color.parseColor("#C6E377"), Color.parseColor("#729D39") };
		int[] color9 = { Color.parseColor("#12ABC4"),
				Color.parseColor("#7FFAFF"), Color.parseColor("#12ABC4") };
		int[] color10 = { Color.parseColor("#474F85"),
				Color.parseColor("#50E3D4"), Color.parseColor("#474F85") };
		int[] color11 = { Color.parseColor("#a1c45a"),
				Color.parseColor("#ffcdb5"), Color.parseColor("#a1c45a") };
		int[] color12 = { Color.parseColor("#53d397"),
				Color.parseColor("#f7f9ff"), Color.parseColor("#53d397") };
		int[] color13 = { Color.parseColor("#ff3434"),
				Color.parseColor("#ff6767"), Color.parseColor("#ff3434") };
		int[] color14 = { Color.parseColor("#2aa9d2"),
				Color.parseColor("#efff9d"), Color.parseColor("#2aa9d2") };
		int[] color15 = { Color.parseColor("#ffbe00"),
				Color.parseColor("#e6e6d4"), Color.parseColor("#ffbe00") };
		int[] color16 = { Color.parseColor("#c95501"),
				Color.parseColor("#eaa81b"), Color.parseColor("#c95501") };
		int[] color17 = { Color.parseColor("#4bbb8b"),
				Color.parseColor("#c9ffc7"), Color.parseColor("#4bbb8b") };
		int[] color18 = { Color.parseColor("#ea4c88"),
				Color.parseColor("#fdadc7"), Color.parseColor("#ea4c88") };
		int[] color19 = { Color.parseColor("#90aeff"),
				Color.parseColor("#cefc86"), Color.parseColor("#90aeff") };
		int[] color20 = { Color.parseColor("#d95858"),
				Color.parseColor("#bdcf88"), Color.parseColor("#d95858") };
		list.add(color1);
		list.add(color2);
		list.add(color3);
		list.add(color4);
		list.add(color5);
		list.add(color6);
		list.add(color7);
		list.add(color8);
		list.add(color9);
		list.add(color10);
		list.add(color11);
		list.add(color12);
		list.add(color13);
		list.add(color14);
		list.add(color15);
		list.add(color16);
		list.add(color17);
		list.add(color18);
		list.add(color19);
		list.add(color20);
		return list;
	}
	/**
	 * @param num_
	 * 	图表颜色
	 */
	public static Integer getLineColor(int num_) {
		// num_ must be 0 to 19. Any other value makes list.get throw IndexOutOfBoundsException.
		// Indexes 12 and 14 hold the same color.
		ArrayList<Integer> list = new ArrayList<Integer>();
		Integer color0 = Color.parseColor("#6e3b3b");
		Integer color1= Color.parseColor("#ac3f21");
		Integer color2 = Color.parseColor("#ff1f5a");
		Integer color3 = Color.parseColor("#55968f");
		Integer color4 = Color.parseColor("#8f1537");
		Integer color5 = Color.parseColor("#6d70c6");
		Integer color6 = Color.parseColor("#3d0043");
		Integer color7 = Color.parseColor("#fd5f00");
		Integer color8= Color.parseColor("#f5564e");
		Integer color9= Color.parseColor("#f79f24");
		Integer color10= Color.parseColor("#f3d516");
		Integer color11= Color.parseColor("#587850");
		Integer color12= Color.parseColor("#23a393");
		Integer color13= Color.parseColor("#ff8f56");
		Integer color14= Color.parseColor("#23a393");
		Integer color15= Color.parseColor("#a6cb12");
		Integer color16= Color.parseColor("#84253e");
		Integer color17= Color.parseColor("#665c84");
		Integer color18= Color.parseColor("#ff9234");
		Integer color19= Color.parseColor("#45b7b7");
		list.add(color0);
		list.add(color1);
		list.add(color2);
		list.add(color3);
		list.add(color4);
		list.add(color5);
		list.add(color6);
		list.add(color7);
		list.add(color8);
		list.add(color9);
		list.add(color10);
		list.add(color11);
		list.add(color12);
		list.add(color13);
		list.add(color14);
		list.add(color15);
		list.add(color16);
		list.add(color17);
		list.add(color18);
		list.add(color19);
		return list.get(num_);

	}
	/**
	 * 
	 * 获取版本号
	 */
	public static int getVersionCode(Context mContext) {
		// Reads the running app's own package and returns 0 if the lookup fails. The value is the
		// integer versionCode, not the display name.
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 
	 * 获取版本名
	 */
	public static String getVerName(Context mContext) {
		// Returns an empty string if the package lookup fails. The returned versionName can also
		// be null when no name is set.
		String verName = "";
		try {

			verName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
}
