/*
 * Makes a bottom sheet open at a caller-chosen peek height, given in dp and turned into pixels
 * when the dialog starts.
 */
package com.altevia.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom sheet that opens at the given height in dp, e.g. 200 for the period choice.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    private int peekHeight;

    public MyBottomSheetDialog(Context context, int peekHeight) {
        super(context);
        this.peekHeight = peekHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the framework's sheet container is not found, the peek height is left as it was.
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // dp times the screen density gives pixels, e.g. 200 dp at density 3 is 600 px; the
            // cast to int drops any fraction.
            BottomSheetBehavior.from(sheet).setPeekHeight((int) (peekHeight * density));
        }
    }
}
