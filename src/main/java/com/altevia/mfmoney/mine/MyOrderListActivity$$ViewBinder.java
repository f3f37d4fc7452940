/*
 * Attaches the order list screen's views: bind looks up the required rv_bill list and rl_empty
 * placeholder in the source and stores them in the target's fields, failing with the given
 * description if either id is absent; unbind nulls both.
 */
package com.altevia.mfmoney.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class MyOrderListActivity$$ViewBinder<T extends com.altevia.mfmoney.mine.MyOrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvBill = finder.castView((View) finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'"), R.id.rv_bill, "field 'rvBill'");
        target.rlEmpty = finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.rvBill = null;
        target.rlEmpty = null;
    }
}
