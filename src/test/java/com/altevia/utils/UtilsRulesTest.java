/*
 * Checks the plain rules in com.altevia.utils by fixed inputs and expected outputs: phone and
 * password validation, carrier lookup, card tail formatting, the password transform, marker
 * highlighting, the resend countdown, cents formatting, day differences and logging. Only the
 * countdown needs the main looper, whose paused clock the test moves forward by hand.
 */
package com.altevia.utils;

import android.os.Looper;
import android.text.Spanned;
import android.widget.Button;

import com.altevia.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void phoneAndPasswordRules() {
        // Eleven digits beginning 13 pass; a 12 prefix or ten digits fail, and null gives false
        // rather than throwing.
        assertTrue(InputValidator.isValidPhone("13812345678"));
        assertFalse(InputValidator.isValidPhone("12812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567"));
        assertFalse(InputValidator.isValidPhone(null));
        // A password needs letters and digits: letters only, five digits, or an inner space all
        // fail.
        assertTrue(InputValidator.isValidPassword("abc123"));
        assertFalse(InputValidator.isValidPassword("abcdef"));
        assertFalse(InputValidator.isValidPassword("12345"));
        assertFalse(InputValidator.isValidPassword("abc 123"));
        // Prefixes 138, 186 and 189 map to carriers 1, 2 and 3; 170 matches none and gives 0.
        assertEquals(1, InputValidator.getCarrierType("13812345678"));
        assertEquals(2, InputValidator.getCarrierType("18612345678"));
        assertEquals(3, InputValidator.getCarrierType("18912345678"));
        assertEquals(0, InputValidator.getCarrierType("17012345678"));
    }

    @Test
    public void cardTailAndPasswordTransform() {
        // Only the last four digits, 2233, are kept inside the full-width brackets; empty input
        // gives empty output.
        assertEquals("（尾号2233）", BankCardUtils.formatCardNo("6222020200112233"));
        assertEquals("", BankCardUtils.formatCardNo(""));
        // Same input, same output, then one fixed expected value.
        assertEquals(PasswordEncryptor.encrypt("abc123"), PasswordEncryptor.encrypt("abc123"));
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", PasswordEncryptor.encrypt("abc123"));
    }

    @Test
    public void markedPartsAreHighlightedAndMarkersDropped() {
        // Braces mark the highlighted parts and are removed. In the result, index 1 lies in the
        // first marked part (red), index 3 between the parts (grey) and index 6 in the second part
        // (red).
        Spanned text = (Spanned) TextStyleBuilder.from("请{扫码}后点{刷新}")
                .setMarker("{}").setHighlightColor(0xffff0000).setNormalColor(0xff666666).build();
        assertEquals("请扫码后点刷新", text.toString());
        assertEquals(0xffff0000, Ui.colourAt(text, 1));
        assertEquals(0xff666666, Ui.colourAt(text, 3));
        assertEquals(0xffff0000, Ui.colourAt(text, 6));
    }

    @Test
    public void resendCountdownEnablesTheButtonAgain() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // 60 s in all, ticking each second; the button is disabled after start so the timer's
        // finish has something to undo.
        new CodeCountDownTimer(button.getContext(), 60000, 1000, button).start();
        button.setEnabled(false);
        // idleFor moves the paused looper's clock 30 s, running every tick due; mid-countdown the
        // label ends in "s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString().endsWith("s"));
        // 30 + 31 = 61 s passes the 60 s total, so the finish restores the label and enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void amountsAndDayCountsReadRight() {
        // Cents to yuan with two decimals: 50 gives 0.50 and 1230 gives 12.30.
        assertEquals("0.50", NumberUtils.formatCents("50"));
        assertEquals("12.30", NumberUtils.formatCents("1230"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Today formatted and parsed with the same pattern is zero days from now.
        assertEquals(0, DateUtils.getDifferenceFromNow(day.format(new Date()), DateUtils.DateUnit.DAY, day));
    }

    @Test
    public void logLinesReachLogcat() {
        LogUtils.log("cityCode : 110100");
        // The message may carry a prefix; only its ending is checked, under the tag jylog.
        assertTrue(ShadowLog.getLogsForTag("jylog").get(0).msg.endsWith("cityCode : 110100"));
    }
}
