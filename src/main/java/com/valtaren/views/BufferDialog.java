/*
 * A plain dialog whose whole content is one progress spinner, built on the given context.
 */
package com.valtaren.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求进行中显示的加载框
 */
public class BufferDialog extends Dialog {

	public BufferDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
	}
}
