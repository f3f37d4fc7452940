/*
 * Connects an IdentificationActivity to the views of its layout and to their click events. bind
 * looks up each view by id in the given source, casts it into the matching activity field, and
 * attaches debounced listeners that all forward to the single onViewClicked handler, which tells
 * the views apart by their ids. unbind later clears the same fields.
 */
package com.altevia.mfmoney.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

/**
 * Generic over T so that subclasses of IdentificationActivity can reuse this binder; ButterKnife
 * finds the class by the activity's name plus the $$ViewBinder suffix.
 */
public class IdentificationActivity$$ViewBinder<T extends IdentificationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because each anonymous listener below captures it. findRequiredView fails
     * with the given description text when an id is absent, so every id listed here must exist in
     * the inflated layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvPersonalInfoCity = finder.castView(finder.findRequiredView(source, R.id.tv_personal_info_city, "field 'tvPersonalInfoCity'"), R.id.tv_personal_info_city, "field 'tvPersonalInfoCity'");
        target.tvPersonalInfoEdu = finder.castView(finder.findRequiredView(source, R.id.tv_personal_info_edu, "field 'tvPersonalInfoEdu'"), R.id.tv_personal_info_edu, "field 'tvPersonalInfoEdu'");
        target.tvPersonalInfoMar = finder.castView(finder.findRequiredView(source, R.id.tv_personal_info_mar, "field 'tvPersonalInfoMar'"), R.id.tv_personal_info_mar, "field 'tvPersonalInfoMar'");
        target.tvPersonalInfoContact = finder.castView(finder.findRequiredView(source, R.id.tv_personal_info_contact, "field 'tvPersonalInfoContact'"), R.id.tv_personal_info_contact, "field 'tvPersonalInfoContact'");
        // The front image view is both stored in a field and made clickable, so it is looked up
        // once and the same View instance is cast and given the listener.
        View view = finder.findRequiredView(source, R.id.iv_auth_front, "field 'ivAuthFront' and method 'onViewClicked'");
        target.ivAuthFront = finder.castView(view, R.id.iv_auth_front, "field 'ivAuthFront'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a double tap cannot start a camera or network flow twice. All eight
        // listeners in this method call the same onViewClicked method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvIdCardNo = finder.castView(finder.findRequiredView(source, R.id.tv_id_card_no, "field 'tvIdCardNo'"), R.id.tv_id_card_no, "field 'tvIdCardNo'");
        target.tvAddressDetail = finder.castView(finder.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail'"), R.id.tv_address_detail, "field 'tvAddressDetail'");
        View view1 = finder.findRequiredView(source, R.id.iv_auth_back, "field 'ivAuthBack' and method 'onViewClicked'");
        target.ivAuthBack = finder.castView(view1, R.id.iv_auth_back, "field 'ivAuthBack'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view3 = finder.findRequiredView(source, R.id.iv_auth_face, "field 'ivAuthFace' and method 'onViewClicked'");
        target.ivAuthFace = finder.castView(view3, R.id.iv_auth_face, "field 'ivAuthFace'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPersonalInfo = finder.castView(finder.findRequiredView(source, R.id.ll_personal_info, "field 'llPersonalInfo'"), R.id.ll_personal_info, "field 'llPersonalInfo'");
        target.tvOverDate = finder.castView(finder.findRequiredView(source, R.id.tv_over_date, "field 'tvOverDate'"), R.id.tv_over_date, "field 'tvOverDate'");
        // The city, education, marital-status and contact rows and the next button have no field
        // in the activity; they are looked up only to receive a click listener.
        View view4 = finder.findRequiredView(source, R.id.rl_city_select, "method 'onViewClicked'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.rl_personal_info_edu, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.rl_personal_info_mar, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.rl_personal_info_contact, "method 'onViewClicked'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears each of the twelve fields set in bind so the activity no longer holds the views; the
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvPersonalInfoCity = null;
        target.tvPersonalInfoEdu = null;
        target.tvPersonalInfoMar = null;
        target.tvPersonalInfoContact = null;
        target.ivAuthFront = null;
        target.tvName = null;
        target.tvIdCardNo = null;
        target.tvAddressDetail = null;
        target.ivAuthBack = null;
        target.ivAuthFace = null;
        target.llPersonalInfo = null;
        target.tvOverDate = null;
    }
}
