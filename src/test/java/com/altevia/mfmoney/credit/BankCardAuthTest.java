/*
 * Walks the job and income form end to end. Three picker rows are filled through
 * ItemSelectionActivity, and the card income field is capped when it loses focus. The debit card
 * comes back as an activity result, and the agreement box is ticked only after a signed
 * DueBillBean is posted on EventBus. Next stays disabled until both the card and the agreement are
 * in place. Tapping next also caps an income still in focus, then starts the status screen with
 * type 196612.
 */
package com.altevia.mfmoney.credit;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.altevia.bean.mine.DueBillBean;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.StageContractActivity;
import com.altevia.testing.TestUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.altevia.mfmoney.credit.Screens.choose;
import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job and income form, started by the credit route (code 21) without extras. */
@RunWith(RobolectricTestRunner.class)
public class BankCardAuthTest {

    @Test
    public void filledFormWithCardAndSignedAgreementLeadsToTheActivationStatus() {
        // The user is kept because bindAuthCard and sign are called on it later.
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(21);
        ActivityController<BankCardAuthActivity> controller = Robolectric.buildActivity(BankCardAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardAuthActivity.class)).setup();
        BankCardAuthActivity screen = controller.get();
        // until polls, so the row taps below run only after the credit-card entry has turned
        // visible.
        until(() -> screen.findViewById(R.id.tv_credit_card_auth).getVisibility() == View.VISIBLE);

        tap(screen, R.id.rl_job_group);
        // choose pauses this screen, opens the picker with the intent this screen sent, clicks
        // option 0 and resumes this screen. The picked label is what the text assertions below
        // read.
        choose(controller, next(screen), 0);
        tap(screen, R.id.rl_job_detail);
        Intent industry = next(screen);
        assertEquals(ItemSelectionActivity.TYPE_INDUSTRY, industry.getIntExtra("type", 0));
        choose(controller, industry, 3);
        tap(screen, R.id.rl_fund);
        choose(controller, next(screen), 0);
        assertEquals("企业职工", text(screen, R.id.tv_job_group));
        assertEquals("信息技术", text(screen, R.id.tv_job_detail));
        assertEquals("是", text(screen, R.id.tv_fund));

        EditText cardIncome = screen.findViewById(R.id.et_card_income);
        cardIncome.setText("70000");
        // Setting text does not move focus, so the listener is called by hand with hasFocus false
        // to run the cap: 70000 becomes 50000.
        cardIncome.getOnFocusChangeListener().onFocusChange(cardIncome, false);
        assertEquals("50000", cardIncome.getText().toString());
        // 7000000000 is above the int maximum of 2147483647, yet the field still ends at 50000.
        cardIncome.setText("7000000000");
        cardIncome.getOnFocusChangeListener().onFocusChange(cardIncome, false);
        assertEquals("50000", cardIncome.getText().toString());
        ((EditText) screen.findViewById(R.id.et_cash_income)).setText("2000");

        // With both incomes filled but no card or agreement yet, next is still disabled.
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
        tap(screen, R.id.rl_bank_card_info);
        Intent bind = next(screen);
        assertEquals(BindAuthCardActivity.class.getName(), bind.getComponent().getClassName());
        user.bindAuthCard();
        // receiveResult hands the form the result of the bind intent with the cardNo extra, using
        // code 196742, which BindAuthCardTest expects the binding screen to return.
        shadowOf(screen).receiveResult(bind, 196742, new Intent().putExtra("cardNo", TestUser.DEBIT_CARD));
        assertEquals(TestUser.DEBIT_CARD, text(screen, R.id.tv_bank_card_info));

        // The agreement is checked only by the signing screen's answer.
        tap(screen, R.id.ll_contract);
        Intent contract = next(screen);
        assertEquals(StageContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(3, contract.getIntExtra("applyType", 0));
        assertEquals("个人信息授权书", contract.getStringExtra("title"));
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_personal_info_agreement)).isChecked());
        DueBillBean signed = new DueBillBean();
        // status carries user.sign() as a string and msg carries the shared photo. Posting the
        // bean on the default EventBus plays the signing screen's answer.
        signed.setStatus(user.sign().getAsString());
        signed.setMsg(TestUser.PHOTO);
        EventBus.getDefault().post(signed);
        assertTrue(screen.findViewById(R.id.btn_next).isEnabled());

        // an income still being typed when next is tapped is capped as well
        EditText cashIncome = screen.findViewById(R.id.et_cash_income);
        // Focus stays on this field, so no focus-change call runs here. The cap to 50000 seen
        // below has to come from the next button's handler.
        cashIncome.requestFocus();
        cashIncome.setText("60000");
        tap(screen, R.id.btn_next);
        assertEquals("50000", cashIncome.getText().toString());
        Intent status = next(screen);
        assertEquals(PreAuthActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(196612, status.getIntExtra("type", 0));
        // The form is paused, stopped and destroyed so its lifecycle ends inside the test, since
        // this class has no @After.
        controller.pause().stop().destroy();
    }
}
