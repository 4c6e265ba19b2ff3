package com.valtaren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	// times is a Unix timestamp in seconds
	public static String  times(String times) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// Integer.parseInt rejects any value above 2147483647, so seconds past January 2038 throw
		// NumberFormatException.
		int i = Integer.parseInt(times);
		// The cast to long before multiplying keeps seconds-to-milliseconds from overflowing int;
		// 1500000000 * 1000 needs 64 bits.
		return format.format(new Date((long) i * 1000));
	}
	// times is a Unix timestamp in seconds
	public static String  getYear(String times) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		// Same int limit as times(): a seconds value that fits only in a long throws here.
		int i = Integer.parseInt(times);
		return format.format(new Date((long) i * 1000));
	}
}
