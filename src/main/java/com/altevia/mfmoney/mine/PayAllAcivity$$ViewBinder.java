/*
 * Wires the early-settlement screen to its layout. bind fetches each required view by id, casts it
 * into the matching target field and fails with the given description when an id is missing.
 * tv_bank and btn_commit also get click listeners that forward to target.onClick. unbind nulls the
 * four fields but leaves the listeners on the views.
 */
package com.altevia.mfmoney.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class PayAllAcivity$$ViewBinder<T extends com.altevia.mfmoney.mine.PayAllAcivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onClick'");
        target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
        // DebouncingOnClickListener ignores further taps until a re-enable step it posts to the
        // view has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInterest = finder.castView((View) finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'"), R.id.tv_interest, "field 'tvInterest'");
        target.tvMoneyTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_money_title, "field 'tvMoneyTitle'"), R.id.tv_money_title, "field 'tvMoneyTitle'");
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // The commit button is looked up only for its click handler; the target has no field for
        // it.
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvBank = null;
        target.tvInterest = null;
        target.tvMoneyTitle = null;
        target.tvMoney = null;
    }
}
