/*
 * Collects a borrower's residence city, marital status, education, job details, emergency contacts
 * and signature before a credit application is submitted. Marital status and education are picked
 * in dialogs inside the activity. City, contacts, job data and the signature image arrive as
 * EventBus posts handled on the main thread, and each handler stores a value and marks its row as
 * filled. The activity is registered with the default bus from initStatusBar until onDestroy, and
 * the signature check box decides whether the submit button is enabled.
 */
package com.altevia.mfmoney.regist;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsTracker;
import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.travel.JobInfoBean;
import com.altevia.bean.travel.ResidenceBean;
import com.altevia.bean.travel.UrgencyContactBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.LogUtils;
import com.altevia.utils.TextStyleBuilder;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.SimpleSelectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends AbsBaseActivity {
    @Bind(R.id.tv_personal_info_add)
    TextView tvPersonalInfoAdd;
    @Bind(R.id.tv_personal_info_agreement)
    TextView tvPersonalInfoAgreement;
    @Bind(R.id.tv_personal_info_mar)
    TextView tvPersonalInfoMar;
    @Bind(R.id.tv_personal_info_edu)
    TextView tvPersonalInfoEdu;
    @Bind(R.id.tv_personal_info_job)
    TextView tvPersonalInfoJob;
    @Bind(R.id.tv_personal_contact)
    TextView tvPersonalContact;
    @Bind(R.id.btn_submit_credit_apply)
    Button btnSubmitCreditApply;
    @Bind(R.id.cb_personal_info)
    CheckBox cbPersonalInfo;
    /**
     * The order of these options defines the codes sent on submit: a choice is stored as its
     * 1-based position, so the third marital option becomes "3".
     */
    private String[] maritalStatusOptions = {"已婚", "未婚", "离婚", "其他"};
    private String[] educationOptions = {"硕士及以上", "本科", "大专", "高中", "中专", "技校", "初中", "小学", "其他"};
    /**
     * These values stay null until their row is filled, and buildFieldMap refuses to build while
     * any of its five checked values is null.
     */
    private String cityCode;
    private String marryStatus;
    private String educationDegree;
    private JobInfoBean jobInfo;
    private UrgencyContactBean urgencyContact;
    private String signatureImage;

    @Override
    protected int getLayoutId() {
        return R.layout.pesonal_info_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("个人信息");
        // Registration happens here and is undone in onDestroy, so a post made before this call or
        // after destruction never reaches the subscriber methods below.
        EventBus.getDefault().register(this);
        // The colors are ARGB ints with full alpha. The builder gets the highlight blue and the
        // normal gray to style the sign text, with "{}" passed as its marker.
        CharSequence text = TextStyleBuilder.from(getString(R.string
                .personal_info_sign)).setMarker("{}").setHighlightColor(0xFF20A9EA).setNormalColor(0xFF666666).build();
        tvPersonalInfoAgreement.setText(text);
    }

    @Override
    protected void initViews() {
        initSubmitButton();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_city_select, R.id.tv_personal_info_agreement, R.id.rl_contact_select,
            R.id.rl_personal_info_mar, R.id.cb_personal_info, R.id.rl_personal_info_edu, R.id.rl_personal_info_job,
            R.id.btn_submit_credit_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal_info_mar: // 选择婚姻状态
                // While the label still shows its prompt text it is grayed as a hint; once a
                // choice is confirmed, the listener below switches it to the stress color.
                if (tvPersonalInfoMar.getText().toString().startsWith("请")) {
                    tvPersonalInfoMar.setTextColor(
                            getResources().getColor(R.color.font_hint_gray));
                }
                final List<CharSequence> maritalList = new ArrayList<>(Arrays.asList(maritalStatusOptions));
                SimpleSelectDialog maritalStatusDialog = new SimpleSelectDialog(context,
                        R.style.common_dialog_style, maritalList,
                        new SimpleSelectDialog.OnSelectionConfirmListener() {
                            @Override
                            public void onSelectionConfirm(String text) {
                                tvPersonalInfoMar.setTextColor(
                                        getResources().getColor(R.color.char_stress));
                                tvPersonalInfoMar.setText(text);
                                // indexOf compares the returned text by equals, so a matching
                                // option gives its position plus one. Text that is not in the list
                                // would give -1 and store "0".
                                marryStatus = String.valueOf(maritalList.indexOf(text) + 1);
                                // 统计点击
                                AnalyticsTracker.onEvent(context, "lygrxx-hy");
                            }
                        });
                maritalStatusDialog.show();
                maritalStatusDialog.setTitle("请选择婚姻状态");
                break;
            case R.id.rl_personal_info_edu: // 选择学历
                if (tvPersonalInfoEdu.getText().toString().startsWith("请")) {
                    tvPersonalInfoEdu.setTextColor(
                            getResources().getColor(R.color.font_hint_gray));
                }
                final List<CharSequence> educationList = new ArrayList<>(Arrays.asList(educationOptions));
                SimpleSelectDialog educationDialog = new SimpleSelectDialog(context,
                        R.style.common_dialog_style, educationList,
                        new SimpleSelectDialog.OnSelectionConfirmListener() {
                            @Override
                            public void onSelectionConfirm(String text) {
                                tvPersonalInfoEdu.setTextColor(
                                        getResources().getColor(R.color.char_stress));
                                tvPersonalInfoEdu.setText(text);
                                // Education uses the same 1-based coding as marital status; the
                                // third education option, for example, is stored as "3".
                                educationDegree = String.valueOf(educationList.indexOf(text) + 1);
                                // 统计点击
                                AnalyticsTracker.onEvent(context, "lygrxx-jy");
                            }
                        });
                educationDialog.show();
                educationDialog.setTitle("请选择学历");
                break;

            case R.id.btn_submit_credit_apply: // 提交
                // Submission is gated twice. The check box listener enables the button only while
                // the box is checked, and buildFieldMap then checks that the required values have
                // been supplied.
                buildFieldMap();

                break;
        }
    }

    private void buildFieldMap() {
        // All five collected values must be present; otherwise nothing is built and a toast asks
        // the user to complete the information.
        if (jobInfo != null && urgencyContact != null
                && cityCode != null && marryStatus != null && educationDegree != null) {
            // 居住城市cityCode   婚姻状况marryStatus   教育程度educationDegree   工作类型jobType

            HashMap<String, String> fields = new HashMap<String, String>();

            fields.put("city", cityCode);
            fields.put("marryStatus", marryStatus);
            fields.put("educationDegree", educationDegree);
            // Numeric bean values are turned into strings with String.valueOf, while wages and
            // contact names and numbers are put as the beans return them.
            fields.put("jobType", String.valueOf(jobInfo.getJobType()));
            fields.put("jobcategory", String.valueOf(jobInfo.getJobcategory()));
            fields.put("cardWages", jobInfo.getCardWages());
            fields.put("cashWages", jobInfo.getCashWages());
            fields.put("socialSecurityType", String.valueOf(jobInfo.getSocialSecurityType()));
            fields.put("signImage", signatureImage);
            fields.put("familyContactName", urgencyContact.getFamilyContactName());
            fields.put("familyContactMobile", urgencyContact.getFamilyContactMobile());
            fields.put("familyContactRelation", String.valueOf(urgencyContact.getFamilyContactRelation()));
            fields.put("otherContactName", urgencyContact.getOtherContactName());
            fields.put("otherContactMobile", urgencyContact.getOtherContactMobile());
            fields.put("otherContactRelation", String.valueOf(urgencyContact.getOtherContactRelation()));

        } else {
            ToastUtils.show(context, "请完善个人信息");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCity(ResidenceBean.CityInfosBean.CitiesBean city) {
        // The city row turns to the stress color and shows the city name. Its id is kept as
        // cityCode for the "city" field on submit.
        tvPersonalInfoAdd.setTextColor(getResources().getColor(R.color.char_stress));
        tvPersonalInfoAdd.setText(city.getName());
        cityCode = city.getId();
        LogUtils.log("cityCode : " + cityCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getContact(UrgencyContactBean contact) {
        urgencyContact = contact;
        tvPersonalContact.setText("已填写联系人信息");
        tvPersonalContact.setTextColor(getResources().getColor(R.color.char_stress));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJobInfo(JobInfoBean jobInfoBean) {
        jobInfo = jobInfoBean;
        tvPersonalInfoJob.setText("已填写工作信息");
        tvPersonalInfoJob.setTextColor(getResources().getColor(R.color.char_stress));
    }
    /**
     * Every Bitmap posted on the default bus while this activity is registered is taken as the
     * signature. Checking the box also enables the submit button through the listener set in
     * initSubmitButton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSignature(Bitmap bitmap) {
        cbPersonalInfo.setChecked(true);
        // The Base64 text of the bitmap is what buildFieldMap later puts under signImage.
        signatureImage = BitmapUtils.bitmapToBase64(bitmap);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking the box after returning restores the submit button through the change
        // listener. setChecked on an already checked box fires no change, so nothing runs twice.
        if(!TextUtils.isEmpty(signatureImage)){
            cbPersonalInfo.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initSubmitButton() {
        // The listener mirrors the box state onto the submit button, so every route that checks or
        // unchecks the box, including getSignature and onResume, enables or disables submission.
        cbPersonalInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                btnSubmitCreditApply.setEnabled(isChecked);
            }
        });
    }
}
