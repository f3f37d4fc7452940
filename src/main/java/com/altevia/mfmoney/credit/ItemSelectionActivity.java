/*
 * Lists the options picked by the "type" extra under a title bar, and a tap posts the chosen
 * option on EventBus as a DueBillBean and closes the screen. Callers get the choice as that event,
 * not as an activity result, so they must be subscribed before this screen opens.
 */
package com.altevia.mfmoney.credit;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.mine.DueBillBean;
import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 选项选择页面：列出 type 对应的选项，选中后以 DueBillBean 发出（status 为选项代码，msg 为选项文字）
 */
public class ItemSelectionActivity extends AbsBaseActivity {

    /**
     * Distinct codes passed in the "type" extra; getOptionsId maps each one to a string array
     * resource.
     */
    public static final int TYPE_MARITAL_STATUS = 327683;
    public static final int TYPE_EDUCATION = 327684;
    public static final int TYPE_OCCUPATION = 327685;
    public static final int TYPE_INDUSTRY = 327686;
    public static final int TYPE_SOCIAL_INSURANCE = 327687;
    /**
     * The personal-information agreement. Its event comes from the signing screen, not from here.
     */
    public static final int TYPE_AGREEMENT = 327688;

    @Override
    protected int getLayoutId() {
        return R.layout.item_selection_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The middle title is whatever the caller put in the "title" extra.
        new TitleBuilder(this).withBackIcon().setMiddleTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initViews() {
        // The options of each type are kept in res/values/arrays.xml. An option's code is
        // its position plus one, so 0 still means "not chosen" to the subscribers.
        final String[] options = getResources().getStringArray(getOptionsId(getIntent().getIntExtra("type", 0)));
        // The same final options array backs both the adapter and the click listener, so a row's
        // position indexes the text shown in it.
        ListView lvItemSelection = (ListView) findViewById(R.id.lv_item_selection);
        lvItemSelection.setAdapter(new ArrayAdapter<>(this, R.layout.item_selection_item, options));
        // Example: tapping the third row posts status "3" with that row's text as msg.
        lvItemSelection.setOnItemClickListener((parent, view, position, id) -> {
            DueBillBean bean = new DueBillBean();
            bean.setStatus(String.valueOf(position + 1));
            bean.setMsg(options[position]);
            EventBus.getDefault().post(bean);
            // The event is posted before finish(), so subscribers receive it while this screen is
            // still open.
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Any code without its own case, including TYPE_SOCIAL_INSURANCE, TYPE_AGREEMENT and the 0
     * read when the extra is missing, gets the social insurance options.
     */
    private int getOptionsId(int type) {
        switch (type) {
            case TYPE_MARITAL_STATUS:
                return R.array.marital_status_options;
            case TYPE_EDUCATION:
                return R.array.education_options;
            case TYPE_OCCUPATION:
                return R.array.occupation_options;
            case TYPE_INDUSTRY:
                return R.array.industry_options;
            default:
                return R.array.social_insurance_options;
        }
    }
}
