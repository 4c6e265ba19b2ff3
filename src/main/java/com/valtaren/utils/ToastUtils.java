/*
 * Static helpers that show Toast messages in the default position, centered, at a chosen gravity
 * and offset, or as an icon beside text. The class extends View and has a constructor, but the
 * static helpers use no View state.
 */
package com.valtaren.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils extends View {
	public ToastUtils(Context context) {
		super(context);
	}

	/**
	 * show_time is passed as the Toast duration, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void TU_default(Context context, String text, int show_time) {
		Toast.makeText(context, text, show_time).show();
	}

	public static void Toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void TU_center(Context context, String text, int show_time) {
		Toast T = Toast.makeText(context, text, show_time);
		// Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of
		// its default spot.
		T.setGravity(Gravity.CENTER, 0, 0);
		T.show();
	}

	public static void TU_custom(Context context, String text, int show_time,
			int Gravity_XY, int X_offset, int Y_offset) {
		Toast T = Toast.makeText(context, text, show_time);
		T.setGravity(Gravity_XY, X_offset, Y_offset);
		T.show();
	}

	public static void TU_default_img(Context context, String text_str,
			int show_time, int img_id, int text_size) {
		// A Toast built with new needs setView before show. Here the view is a horizontal
		// LinearLayout with the icon first, 5 px of right padding, then black text sized in sp by
		// setTextSize.
		Toast toast = new Toast(context);
		toast.setDuration(show_time);

		LinearLayout linearLayout = new LinearLayout(context);

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(img_id);
		imageView.setPadding(0, 0, 5, 0);
		linearLayout.addView(imageView);

		TextView textView = new TextView(context);
		textView.setText(text_str);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(text_size);
		linearLayout.addView(textView);

		toast.setView(linearLayout);
		toast.show();
	}

	public static void Thread_Toast() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}
}
