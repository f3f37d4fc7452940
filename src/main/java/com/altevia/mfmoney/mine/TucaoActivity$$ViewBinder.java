/*
 * Connects TucaoActivity's views to its field and click handler: bind finds the comment text field
 * and stores it in the activity, then gives the submit button and the title's right icon click
 * listeners that each pass the tapped view to the activity's onClick. unbind clears only the text
 * field reference.
 */
package com.altevia.mfmoney.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class TucaoActivity$$ViewBinder<T extends TucaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_tucao, "field 'etTucao'");
        target.etTucao = finder.castView(view, R.id.et_tucao, "field 'etTucao'");
        view = finder.findRequiredView(source, R.id.btn_tucao, "method 'onClick'");
        // The debouncing listener ignores a second tap that comes before the first has been
        // handled, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etTucao = null;
    }
}
