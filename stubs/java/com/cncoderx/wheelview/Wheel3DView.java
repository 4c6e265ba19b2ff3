/*
 * Stand-in for the wheel view library, which no registry here serves: the wheel as laid out in
 * this app's layouts, drawn flat like WheelView.
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
