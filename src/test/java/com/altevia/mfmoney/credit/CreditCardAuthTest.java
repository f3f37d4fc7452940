/*
 * Checks the credit-card activation screen for a user at step 21. Next is refused with a toast
 * until a card has been checked. A card number that is entered and then blurred gets its bank name
 * filled in, and next then starts the status screen with type 196612.
 */
package com.altevia.mfmoney.credit;

import android.content.Intent;
import android.widget.EditText;

import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;

/** Credit-card activation, opened from the job and income form. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardAuthTest {

    @Test
    public void checkedCardActivatesTheQuota() {
        TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(21);
        CreditCardAuthActivity screen = Robolectric.buildActivity(CreditCardAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditCardAuthActivity.class)).setup().get();
        tap(screen, R.id.btn_next);
        assertEquals("请先验卡", ShadowToast.getTextOfLatestToast());

        EditText card = screen.findViewById(R.id.et_credit_card);
        card.setText("4392260012345678");
        // The focus listener is called with false to act as leaving the field, which starts the
        // card lookup; until then waits for the bank name to appear.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        until(() -> "招商银行".equals(text(screen, R.id.et_card_type)));

        tap(screen, R.id.btn_next);
        Intent status = next(screen);
        assertEquals(PreAuthActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(196612, status.getIntExtra("type", 0));
    }
}
