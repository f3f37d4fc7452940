/*
 * Exercises AppUtils' download path, emoji detection, the CardSideUtils mapping and KeyboardUtils
 * under Robolectric. The download test serves bytes from a JDK HttpServer on a loopback port, lets
 * AppUtils queue a service start, runs DownloadService by hand from that intent, and idles the
 * main looper until an activity start appears. The card checks use freeSpace to make the external
 * card missing or mounted with a chosen number of free blocks. The keyboard test installs
 * ActiveInputMethod through @Config so the shadow manager reports an active input method.
 */
package com.altevia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.altevia.service.DownloadService;
import com.altevia.testing.Ui;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpareUtilsTest {

    /**
     * The shared context for downloads, service lookups and the external files directory that
     * freeSpace registers as the card.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadFetchesTheApkAndOpensItsInstaller() throws Exception {
        // The body the server sends; the last assertion compares the saved file with it byte for
        // byte.
        byte[] apk = "PK apk body".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the OS pick a free port, read back through getAddress().getPort() when
        // building the URL; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mf.apk", exchange -> {
            // The declared length equals the body length, so the client reads exactly these bytes;
            // closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // 20 MB free against a size argument of 1, where the refusal test below offers 5
            // against 20.
            freeSpace(20);
            AppUtils.startDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/mf.apk",
                    app, "mf.apk", 1f);
            // startDownload only records the service intent; resolveService returning non-null
            // shows the manifest declares a service matching it.
            Intent started = shadowOf(app).getNextStartedService();
            assertNotNull(app.getPackageManager().resolveService(started, 0));
            // create() then startCommand(flags 0, startId 1) runs the download; its outcome
            // reaches the main looper, hence the wait.
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            // peek rather than get, so the install intent stays queued for the assertions after
            // the server is stopped.
            Ui.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // In finally, so a timeout in Ui.until still frees the port.
            server.stop(0);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed to the installer as a content URI through the app's file provider,
        // not as a file path.
        assertTrue(install.getData().toString().startsWith("content://com.altevia.mfmoney.fileprovider/"));
        // The apk lands in getExternalFilesDir(null), the same directory freeSpace registered as
        // the card.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir(null), "mf.apk").toPath()));
    }

    @Test
    public void downloadNeedsACardWithRoomForTheApk() {
        // With the card removed, the first refusal toast appears and no service is queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppUtils.startDownload("http://127.0.0.1/mf.apk", app, "mf.apk", 20f);
        Ui.idle();
        assertEquals("请检查存储卡是否安装", ShadowToast.getTextOfLatestToast());
        // Now mounted with 5 MB free against a size argument of 20, so the second refusal toast
        // appears instead.
        freeSpace(5);
        AppUtils.startDownload("http://127.0.0.1/mf.apk", app, "mf.apk", 20f);
        Ui.idle();
        assertEquals("存储卡空间不足", ShadowToast.getTextOfLatestToast());
        // Neither refused call queued the download service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void emojiAreFoundAndPlainTextPasses() {
        // A full surrogate pair (U+1F600) and a symbol from the basic plane (U+2600) both count;
        // plain text does not, and a lone high surrogate without its low half does not either.
        assertTrue(AppUtils.containsEmoji("借款\uD83D\uDE00"));
        assertTrue(AppUtils.containsEmoji("好\u2600"));
        assertFalse(AppUtils.containsEmoji("借款 500 元"));
        assertFalse(AppUtils.containsEmoji("借款\uD83D"));
    }

    @Test
    public void cardSidesAndTheirCodes() {
        // Each of the three names survives a round trip through its code.
        for (String side : new String[]{"FRONT", "BACK", "HAND"}) {
            assertEquals(side, CardSideUtils.toName(CardSideUtils.toCode(side)));
        }
        // An unknown code maps to an empty name and an unknown name to 0.
        assertEquals(4012, CardSideUtils.toCode("BACK"));
        assertEquals("", CardSideUtils.toName(4014));
        assertEquals(0, CardSideUtils.toCode("SIDE"));
    }

    @Test
    @Config(shadows = ActiveInputMethod.class)
    public void keyboardIsHidden() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        EditText input = new EditText(screen);
        screen.setContentView(input);
        // Focus comes before showSoftInput so the shadow manager shows the keyboard for this
        // field.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        // Confirms the keyboard is up first, so the false afterwards can come only from
        // hideKeyboard.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyboardUtils.hideKeyboard(input);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /** A mounted card with this many MB free, holding the app's files as on a device. */
    private void freeSpace(int mb) {
        // The card path becomes the app's external files dir, so StatFs queries on it hit the
        // stats registered below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File card = app.getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        // For mb = 20: 20 * 1024 * 1024 = 20971520 bytes, divided by BLOCK_SIZE into a block
        // count; the int product exceeds Integer.MAX_VALUE from mb = 2048 up.
        int blocks = mb * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        // Total, free and available blocks are equal, so the card is empty and has exactly mb MB
        // free.
        ShadowStatFs.registerStats(card, blocks, blocks, blocks);
    }

    /** A device's input method, active while a text field has focus (Robolectric's never is). */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethod extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            // Returns true whatever view has focus; only keyboardIsHidden installs this shadow.
            return true;
        }
    }
}
