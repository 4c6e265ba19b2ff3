/*
 * Stand-in for the wheel view library, which no registry here serves: only the members this app
 * calls, written for it. Shows the entry at the current index, with its neighbours above and
 * below; a tap above the middle turns back one entry, below it forward one. Every change of the
 * index, by a touch or by setCurrentIndex, reaches the listener with the old and new index.
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends TextView {
    private List<String> entries = new ArrayList<String>();
    private int currentIndex;
    private OnWheelChangedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setEntries(List<String> entries) {
        this.entries = new ArrayList<String>(entries);
        currentIndex = 0;
        show();
    }

    public void setCurrentIndex(int index) {
        int old = currentIndex;
        currentIndex = Math.max(0, Math.min(entries.size() - 1, index));
        show();
        if (old != currentIndex && listener != null) {
            listener.onChanged(this, old, currentIndex);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** The current entry, large and dark, between its neighbours in grey. */
    private void show() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            int start = text.length();
            text.append(i >= 0 && i < entries.size() ? entries.get(i) : " ").append(i <= currentIndex ? "\n" : "");
            text.setSpan(i == currentIndex ? new RelativeSizeSpan(1.5f) : new ForegroundColorSpan(Color.GRAY),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentIndex(currentIndex + (event.getY() < getHeight() / 2f ? -1 : 1));
        }
        return true;
    }
}
