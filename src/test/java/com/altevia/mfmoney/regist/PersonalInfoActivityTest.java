/*
 * Drives PersonalInfoActivity under Robolectric as a user would. It checks that submit starts
 * disabled and that an empty form answers a submit with a toast. It then picks marital status and
 * education through their choice dialogs and posts the city, contact, job and signature answers on
 * the default EventBus, checking each row's text. A final submit must raise no toast. The checkbox
 * taps, the bitmap post and the toast reset run in a fixed order because each assertion reads
 * state the earlier steps left.
 */
package com.altevia.mfmoney.regist;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.bean.travel.JobInfoBean;
import com.altevia.bean.travel.ResidenceBean;
import com.altevia.bean.travel.UrgencyContactBean;
import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Before
    public void freshInstall() {
        Ui.freshInstall();
    }

    @Test
    public void theFormAsksForWhatIsMissingAndTakesAWholeOne() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the first assertion.
        ActivityController<PersonalInfoActivity> controller =
                Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity form = controller.get();
        assertEquals("个人信息", text(form, R.id.title_middle_textview));
        assertFalse(form.findViewById(R.id.btn_submit_credit_apply).isEnabled());

        // Ticking the box by hand enables submit; with nothing filled in the form asks for more
        tap(form, R.id.cb_personal_info);
        tap(form, R.id.btn_submit_credit_apply);
        // Every field is blank here, so this submit is refused with a toast rather than building
        // the fields.
        assertEquals("请完善个人信息", Ui.toast());

        // pick returns the dialog's title, so this checks which prompt the marital row opens
        // before it selects the option.
        assertEquals("请选择婚姻状态", pick(form, R.id.rl_personal_info_mar, "未婚"));
        TextView marital = form.findViewById(R.id.tv_personal_info_mar);
        assertEquals("未婚", marital.getText().toString());
        // Once a value is chosen, the row's text turns fully opaque dark grey, ARGB 0xFF333333.
        assertEquals(0xFF333333, marital.getCurrentTextColor());
        assertEquals("请选择学历", pick(form, R.id.rl_personal_info_edu, "其他"));
        assertEquals("其他", text(form, R.id.tv_personal_info_edu));

        // The city, contact, job and signature screens hand their answers on over EventBus
        EventBus bus = EventBus.getDefault();
        // Gson fills only the id and name of the city bean; the row then shows the name.
        bus.post(new Gson().fromJson("{\"id\":\"310100\",\"name\":\"上海市\"}",
                ResidenceBean.CityInfosBean.CitiesBean.class));
        // Empty beans are enough because the assertions below read only the rows' summary texts,
        // never the bean contents.
        bus.post(new UrgencyContactBean());
        bus.post(new JobInfoBean());
        assertEquals("上海市", text(form, R.id.tv_personal_info_add));
        assertEquals("已填写联系人信息", text(form, R.id.tv_personal_contact));
        assertEquals("已填写工作信息", text(form, R.id.tv_personal_info_job));
        // This second tap toggles the box again after the first tap; submit must be enabled only
        // once the bitmap below has been posted.
        tap(form, R.id.cb_personal_info);
        // Any Bitmap on the bus is taken as the signature; 4x4 keeps it small.
        bus.post(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(form.findViewById(R.id.btn_submit_credit_apply).isEnabled());

        // A whole form builds its fields (the code sends them nowhere) and asks for nothing more
        ShadowToast.reset();
        tap(form, R.id.btn_submit_credit_apply);
        assertNull(Ui.toast());
        // Ends the activity's lifecycle with pause, stop and destroy.
        controller.destroy();
    }

    /** Opens the choice, taps the option as the user does; returns the dialog's title. */
    private static String pick(PersonalInfoActivity form, int row, String option) {
        tap(form, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content frame holds one layout: its child 0 is the title TextView and child
        // 1 the ListView. A different layout breaks these casts.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String title = ((TextView) content.getChildAt(0)).getText().toString();
        ListView list = (ListView) content.getChildAt(1);
        // Every item whose toString equals the option is clicked. If none matches, the dialog
        // stays open and the assertFalse below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(option)) {
                // performItemClick needs a row view, so the adapter builds one; the position
                // doubles as the id.
                View item = list.getAdapter().getView(i, null, list);
                list.performItemClick(item, i, i);
            }
        }
        assertFalse(dialog.isShowing());
        return title;
    }
}
