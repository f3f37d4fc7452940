/*
 * Shows one line of a list at a time and moves on every three seconds. setTextContent shows the
 * first line and posts a runnable on the view's own queue. That runnable moves to the next line,
 * slides it up, and posts itself again until new content or detaching removes it.
 */
package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line at a time from a list, switched upwards every few seconds.
 */
public class VerticalSwitchTextView extends TextView {

    private static final long SWITCH_INTERVAL = 3000;

    private final List<String> lines = new ArrayList<>();
    private int current;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first line after the last; the runnable is only posted for a
            // non-empty list, so the size is never zero here.
            current = (current + 1) % lines.size();
            setText(lines.get(current));
            // Y runs from one view height below (1 relative to self) to 0, so the new line slides
            // up into place over 300 ms.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(300);
            startAnimation(in);
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(List<String> content) {
        // Cancels any pending switch before the list changes, so two repost chains never run at
        // once.
        removeCallbacks(switcher);
        lines.clear();
        lines.addAll(content);
        current = 0;
        if (!lines.isEmpty()) {
            setText(lines.get(0));
            postDelayed(switcher, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the repost chain so a detached view no longer updates itself from the queue.
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
