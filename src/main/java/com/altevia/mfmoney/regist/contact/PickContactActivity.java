/*
 * Queries phone numbers from the contacts provider into one cursor, binds it to a two-line list of
 * name and number, and reads the tapped row back from that same cursor. The cursor stays open
 * while the list shows it and is closed in onDestroy.
 */
package com.altevia.mfmoney.regist.contact;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.travel.ContactBean;
import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the phone's contacts with their numbers. The one tapped goes out on EventBus as
 * ContactBean (name, number without spaces or dashes) and the screen closes.
 */
public class PickContactActivity extends AbsBaseActivity {

    /**
     * CursorAdapter needs the _ID column; the click handler reads name and number by their
     * positions 1 and 2 in this array.
     */
    private static final String[] PROJECTION = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};

    private Cursor cursor;

    @Override
    protected int getLayoutId() {
        return R.layout.pick_contact_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("选择联系人");
    }

    @Override
    protected void initViews() {
        // The Phone table has one row per number, sorted here by name, so a contact with two
        // numbers shows up twice.
        cursor = getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, Phone.DISPLAY_NAME);
        ListView contactList = (ListView) findViewById(R.id.lv_contacts);
        contactList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match cursor rows because the adapter shows rows in cursor order.
                cursor.moveToPosition(position);
                // Example: "138 0013-8000" becomes "13800138000".
                String mobile = cursor.getString(2).replaceAll("[\\s-]", "");
                EventBus.getDefault().post(new ContactBean(cursor.getString(1), mobile));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only here because the adapter keeps reading from the cursor for as long as the
        // list is shown.
        if (cursor != null) {
            cursor.close();
        }
    }
}
