/*
 * Binds the diversion screen's layout: bind looks up the required webview id and assigns it to the
 * target's field, and unbind sets that field back to null.
 */
package com.altevia.mfmoney.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class PlatformDiversionActivity$$ViewBinder<T extends com.altevia.mfmoney.mine.PlatformDiversionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webview = finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
    }
}
