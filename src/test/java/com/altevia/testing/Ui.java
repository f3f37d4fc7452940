package com.altevia.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.utils.PreferenceUtils;
import com.altevia.view.dialog.AddSuccessDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps on the screens under Robolectric, and waiting for the stand-in server's answers. */
public final class Ui {

    /**
     * A fresh install for each test: the prefs singleton bound to this test's application, and
     * ButterKnife's click flag on (it waits for a posted reset that a test ending early never ran),
     * and no loading dialog left from a request that an earlier test did not wait for.
     */
    public static void freshInstall() {
        ReflectionHelpers.setStaticField(PreferenceUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AddSuccessDialog.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Volley answers and toasts arrive on it). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(10);
                idle();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Taps the view and lets the main looper run, as it does between a user's taps. */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The colour drawn at index i: the span set last wins. */
    public static int colourAt(Spanned text, int i) {
        ForegroundColorSpan[] spans = text.getSpans(i, i + 1, ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }

    /** The latest toast once the main looper has shown it (ToastUtils shows through a handler). */
    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity starts, waiting for the answer that starts it. */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the given one starts, of the given class, started with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class of the next screen the given one starts. */
    public static String started(Activity from) {
        return next(from).getComponent().getClassName();
    }
}
