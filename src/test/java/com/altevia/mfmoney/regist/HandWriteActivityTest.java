/*
 * Drives HandWriteActivity, a handwriting pad for signing a name, by sending it touch strokes and
 * waiting for the toast verdict of its recognition engine. Events records what arrives on
 * EventBus: a DueBillBean once the signature is signed on the server, or a String notice. Each
 * test calls surfaceCreated itself before writing and surfaceDestroyed in a finally block. Started
 * with applyType 3 and a login, a written name is signed on the server. With applyType 1, the
 * signature is stored under base_64_img in preferences.
 */
package com.altevia.mfmoney.regist;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.altevia.bean.mine.DueBillBean;
import com.altevia.global.FilePaths;
import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.TextViewWithRecBg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandWriteActivityTest {

    /**
     * Keeps every event in arrival order, so tests read index 0 as the first one posted.
     */
    public static class Events {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onSigned(DueBillBean bean) {
            events.add(bean);
        }

        @Subscribe
        public void onNotice(String notice) {
            events.add(notice);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    @Before
    public void setUp() {
        // Registered before each test and unregistered after it, so a test's list holds only
        // events posted while that test ran.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /** Started by StageContractActivity's sign button. */
    private ActivityController<HandWriteActivity> start(int applyType, String name) {
        // order_id is empty in every test here; applyType picks the flow, and name sets the
        // characters to write.
        Intent intent = new Intent(app, HandWriteActivity.class)
                .putExtra("applyType", applyType).putExtra("name", name).putExtra("order_id", "");
        return Robolectric.buildActivity(HandWriteActivity.class, intent).setup();
    }

    private static void write(HandWriteActivity activity, String verdict) {
        // Five moves is enough for a stroke the engine recognises.
        write(activity, 5, verdict);
    }

    /** Writes one stroke of that many moves on the pad, then waits for the engine's verdict. */
    private static void write(HandWriteActivity activity, int moves, String verdict) {
        int[] at = new int[2];
        // The stroke is placed relative to the pad's top-left on screen, so it lands inside the
        // pad.
        activity.findViewById(R.id.surface).getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
        for (int i = 1; i <= moves; i++) {
            // i % 6 cycles the offset, so x runs from 20 to 70 in steps of 10 and y from 20 to 45
            // in steps of 5. For example, i = 7 gives 7 % 6 = 1, the point (x + 30, y + 25).
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + 20 + 10 * (i % 6), at[1] + 20 + 5 * (i % 6), 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 70, at[1] + 45, 0));
        // Clearing earlier toasts stops a verdict left from a previous stroke from ending the
        // wait.
        ShadowToast.reset();
        Ui.until(() -> verdict.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(verdict, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameWrittenCharByCharIsSignedOnTheServer() throws Exception {
        TestUser.loggedIn(app);
        HandWriteActivity activity = start(3, "王五").get();
        LinearLayout boxes = activity.findViewById(R.id.ll_name);
        // One box is made per character of the name: "王五" gives two, and the second shows "五".
        assertEquals(2, boxes.getChildCount());
        assertEquals("五", ((TextViewWithRecBg) boxes.getChildAt(1)).getTv());
        SurfaceView pad = activity.findViewById(R.id.surface);
        // The pad is only ready for strokes after surfaceCreated, called here by hand with the
        // pad's own holder.
        activity.surfaceCreated(pad.getHolder());
        try {
            // Each character takes its own correct stroke. After the second, the signing request
            // goes out, and a DueBillBean with status "true" and a non-empty message arrives.
            write(activity, "书写正确");
            write(activity, "书写正确");
            Ui.until(() -> !events.events.isEmpty());
            DueBillBean signed = (DueBillBean) events.events.get(0);
            assertEquals("true", signed.getStatus());
            assertFalse(signed.getMsg().isEmpty());
            assertTrue(activity.isFinishing());
        } finally {
            activity.surfaceDestroyed(pad.getHolder());
        }
    }

    @Test
    public void loanSignatureIsKeptForTheWaitingScreen() throws Exception {
        HandWriteActivity activity = start(1, "王").get();
        SurfaceView pad = activity.findViewById(R.id.surface);
        activity.surfaceCreated(pad.getHolder());
        try {
            write(activity, "书写正确");
            // With applyType 1 no server call is checked. The notice posted is the key
            // "base_64_img", and a non-empty value is stored under it.
            assertEquals("base_64_img", events.events.get(0));
            assertFalse(PreferenceUtils.getInstance(app).getString("base_64_img", "").isEmpty());
            assertTrue(activity.isFinishing());
        } finally {
            activity.surfaceDestroyed(pad.getHolder());
        }
    }

    @Test
    public void longStrokeIsRecognisedAndAnUnsavableCharacterIsWrittenAgain() throws Exception {
        HandWriteActivity activity = start(1, "王").get();
        SurfaceView pad = activity.findViewById(R.id.surface);
        activity.surfaceCreated(pad.getHolder());
        // the signature folder cannot be made: a file stands in its place
        File images = new File(Environment.getExternalStorageDirectory() + FilePaths.imageDir);
        // The parent folders are made so that createNewFile can succeed. The file then blocks the
        // signature folder from being made.
        images.getParentFile().mkdirs();
        assertTrue(images.createNewFile());
        try {
            // A 2100-move stroke is still recognised, but the save fails. No event is posted, and
            // the screen stays open for another try.
            write(activity, 2100, "签名保存失败，请重新书写");
            assertTrue(events.events.isEmpty());
            assertFalse(activity.isFinishing());

            // With the blocking file gone, the next stroke saves and the screen finishes.
            assertTrue(images.delete());
            write(activity, "书写正确");
            assertTrue(activity.isFinishing());
        } finally {
            activity.surfaceDestroyed(pad.getHolder());
        }
    }

    @Test
    public void wrongCharacterIsWrittenAgainAndClosingBeforeThePadIsReadyIsFine() throws Exception {
        // "亍" is not among the engine's characters
        ActivityController<HandWriteActivity> controller = start(1, "亍");
        HandWriteActivity activity = controller.get();
        SurfaceView pad = activity.findViewById(R.id.surface);
        activity.surfaceCreated(pad.getHolder());
        try {
            // A wrong character shows the app's sign_wrong string, and the screen stays open for
            // another stroke.
            write(activity, app.getString(R.string.sign_wrong));
            assertFalse(activity.isFinishing());
        } finally {
            activity.surfaceDestroyed(pad.getHolder());
        }

        // Destroying a freshly set-up screen whose surfaceCreated was never called must raise
        // nothing.
        start(3, "王五").destroy();
    }
}
