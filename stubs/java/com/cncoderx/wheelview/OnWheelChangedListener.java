/*
 * Stand-in for the wheel view library, which no registry here serves: only what this app uses.
 */
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
