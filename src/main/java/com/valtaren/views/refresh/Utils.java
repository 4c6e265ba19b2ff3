/*
 * Fills pattern with time through String.format; for example "%d s" with 5 gives "5 s".
 */
package com.valtaren.views.refresh;

public class Utils {
	public static String format(String pattern,int time){
		return String.format(pattern, time);
	}
}
