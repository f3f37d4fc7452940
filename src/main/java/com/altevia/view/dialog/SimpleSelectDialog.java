/*
 * Builds its layout in code: a centred 18sp title above a ListView of the given items, stacked in
 * a white vertical LinearLayout. A tap closes the dialog first, then passes the tapped item's text
 * to the listener.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A title over a list of options. Tapping an option closes the dialog and hands its text to the
 * listener.
 */
public class SimpleSelectDialog extends Dialog {
    private TextView tvTitle;

    public SimpleSelectDialog(Context context, int themeResId, final List<CharSequence> items,
                              final OnSelectionConfirmListener listener) {
        super(context, themeResId);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        ListView lvItems = new ListView(context);
        // simple_list_item_1 shows each CharSequence as a single line of text.
        lvItems.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position indexes the same list given to the adapter, so items.get(position)
                // is the tapped row; toString turns styled text into a plain String.
                listener.onSelectionConfirm(items.get(position).toString());
            }
        });
        // The title is added first, so it sits above the list.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(tvTitle);
        content.addView(lvItems);
        setContentView(content);
    }

    /**
     * Shows the title in the dialog's own title view; the theme has no window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // super is not called, so the window's own title is never set and only this text view
        // shows the title.
        tvTitle.setText(title);
    }

    public interface OnSelectionConfirmListener {
        void onSelectionConfirm(String text);
    }
}
