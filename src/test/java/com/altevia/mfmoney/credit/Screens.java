package com.altevia.mfmoney.credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.mfmoney.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the credit screen tests. */
public final class Screens {

    /** Idles the main looper, where the server's answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts, waiting for the answer that starts it. */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens ItemSelectionActivity as the caller started it, picks the option at position, and returns. */
    public static void choose(ActivityController<?> caller, Intent selection, int position) {
        caller.pause();
        ItemSelectionActivity screen = Robolectric.buildActivity(ItemSelectionActivity.class, selection)
                .setup().get();
        ListView options = screen.findViewById(R.id.lv_item_selection);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        caller.resume();
    }
}
