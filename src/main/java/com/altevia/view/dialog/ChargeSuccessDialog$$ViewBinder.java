/*
 * ButterKnife binder for ChargeSuccessDialog. bind looks up the state, tip and count views by id
 * in the source view; each lookup requires the view and names the field in its error, and each
 * view is cast into the matching dialog field. unbind sets all three back to null so the dialog
 * stops holding the views.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class ChargeSuccessDialog$$ViewBinder<T extends ChargeSuccessDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
        target.tvChargeFinishState = finder.castView(view, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
        view = finder.findRequiredView(source, R.id.tv_dialog_tip, "field 'tvDialogTip'");
        target.tvDialogTip = finder.castView(view, R.id.tv_dialog_tip, "field 'tvDialogTip'");
        view = finder.findRequiredView(source, R.id.tv_dialog_count, "field 'tvDialogCount'");
        target.tvDialogCount = finder.castView(view, R.id.tv_dialog_count, "field 'tvDialogCount'");
    }

    @Override
    public void unbind(T target) {
        target.tvChargeFinishState = null;
        target.tvDialogTip = null;
        target.tvDialogCount = null;
    }
}
