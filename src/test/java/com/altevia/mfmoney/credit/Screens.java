package com.altevia.mfmoney.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.altevia.mfmoney.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the credit screen tests. */
public final class Screens {

    /** Opens ItemSelectionActivity as the caller started it, picks the option at position, and returns. */
    public static void choose(ActivityController<?> caller, Intent selection, int position) {
        caller.pause();
        ItemSelectionActivity screen = Robolectric.buildActivity(ItemSelectionActivity.class, selection)
                .setup().get();
        ListView options = screen.findViewById(R.id.lv_item_selection);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        caller.resume();
    }

    /** Whether the screen's image view shows the drawable resource. */
    public static boolean shows(Activity screen, int imageId, int resId) {
        Drawable image = ((ImageView) screen.findViewById(imageId)).getDrawable();
        return image != null && shadowOf(image).getCreatedFromResId() == resId;
    }
}
