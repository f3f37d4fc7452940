/*
 * Lists banks in a ListView through BankAdapter, which reads the same BankBean list the activity
 * holds. initViews creates that list or empties it. initData attaches the adapter on first use or
 * asks it to redraw afterwards. Because both share one list reference, changes to banks appear
 * after notifyDataSetChanged. Rows are inflated from select_bank_item with a BankHelper holder.
 */
package com.altevia.mfmoney.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.BankBean;
import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends AbsBaseActivity {

    BaseAdapter adapter;

    @Bind(R.id.lv_select_bank)
    ListView lvBank;

    List<BankBean> banks;

    @Override
    protected int getLayoutId() {
        return R.layout.common_select_bank_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Init title bar
        new TitleBuilder(this).withBackGrayIcon()
                .setMiddleTitleText(getString(R.string.select_bank_title));
    }

    @Override
    protected void initViews() {
        // Clearing instead of replacing keeps the reference the adapter already holds valid.
        if (banks == null) banks = new ArrayList<>(10);
        else banks.clear();
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            // If banks is still null here, the adapter holds null and getCount reports 0 from then
            // on.
            adapter = new BankAdapter(this, banks);
            lvBank.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    protected static class BankHelper{
        @Bind(R.id.bill_icon)
        protected ImageView icon;
        @Bind(R.id.bill_title)
        protected TextView title;
    }

    public static class BankAdapter extends BaseAdapter{
        protected Context context;
        protected List<BankBean> banks;

        public BankAdapter(Context context, List<BankBean> banks) {
            this.context = context;
            this.banks = banks;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return banks==null?0:banks.size();
        }

        @Override
        public BankBean getItem(int position) {
            return banks==null?null:banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only freshly inflated rows get a BankHelper bound and stored as their tag; recycled
            // rows are returned as they are.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_bank_item, parent, false);
                BankHelper helper = new BankHelper();
                ButterKnife.bind(helper, convertView);
                convertView.setTag(helper);
            }
            return convertView;
        }
    }
}
