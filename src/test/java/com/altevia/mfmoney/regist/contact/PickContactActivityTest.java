/*
 * Checks that PickContactActivity lists contacts read from a ContentProvider registered under the
 * contacts authority, and that tapping a row posts a ContactBean on the default EventBus and
 * finishes the screen. Contacts answers every query with the same two rows, and Picks records what
 * the bus delivers. The provider and the READ_CONTACTS grant are set up before the activity is
 * built. Picks is unregistered in finally so the shared default bus stops delivering to it after
 * this test.
 */
package com.altevia.mfmoney.regist.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.bean.travel.ContactBean;
import com.altevia.mfmoney.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickContactActivityTest {

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever projection the activity asks for. Each row gives three
            // values, so MatrixCursor.addRow throws IllegalArgumentException unless the projection
            // has exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "李四", "139-0000-1111"});
            // The spaces here, like the dashes above, let the test see them stripped: "138 0013
            // 8000" must arrive as "13800138000".
            cursor.addRow(new Object[]{2, "张三", "138 0013 8000"});
            return cursor;
        }

        /**
         * The test relies only on query; these bodies just satisfy ContentProvider's abstract
         * methods.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static class Picks {
        /**
         * EventBus's default POSTING mode delivers on the thread that posts, so the list is filled
         * before the click call returns.
         */
        final List<ContactBean> contacts = new ArrayList<>();

        @Subscribe
        public void onContact(ContactBean contact) {
            contacts.add(contact);
        }
    }

    @Test
    public void pickedContactIsPostedWithItsNumber() {
        // Queries the activity makes on ContactsContract URIs now resolve to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            Activity activity = Robolectric.buildActivity(PickContactActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.lv_contacts);
            // Under Robolectric a ListView has no children until this creates them; child 1 is the
            // second cursor row.
            shadowOf(list).populateItems();
            assertEquals("张三", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

            shadowOf(list).performItemClick(1);

            // Position 1 is the second row, so the posted bean carries that row's name and its
            // number with the spaces removed.
            assertEquals("张三", picks.contacts.get(0).getName());
            assertEquals("13800138000", picks.contacts.get(0).getMobile());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picks);
        }
    }
}
