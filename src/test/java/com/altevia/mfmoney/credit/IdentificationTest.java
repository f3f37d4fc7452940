/*
 * Runs the real-name step with camera, contacts and location permissions granted up front. The
 * first test feeds each input the way its source screen would answer: a front photo posted on
 * EventBus and confirmed in a dialog, a back photo returned as a file path result, liveness
 * results, two picker choices, and city and contact beans posted on EventBus. Next then opens the
 * phone check and the route moves to 2. The second test loads an already uploaded front and checks
 * the refusals when steps are skipped. Both tests share the controller that open sets and close
 * tears down.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.bean.travel.ContactBean;
import com.altevia.bean.travel.IDCardImgBean;
import com.altevia.bean.travel.ResidenceBean;
import com.altevia.credit.liveness.SampleLivenessActivity;
import com.altevia.credit.register.SampleImageCaptureActivity;
import com.altevia.credit.webview.CameraActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.login.PhoneAuthenticationActivity;
import com.altevia.mfmoney.regist.contact.PickContactActivity;
import com.altevia.mfmoney.regist.location.LocationSelectActivity;
import com.altevia.testing.TestUser;
import com.altevia.view.dialog.IdentityConfirmDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.altevia.mfmoney.credit.Screens.choose;
import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.started;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The real-name step, started by the credit route (code 1) without extras. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {

    /**
     * Set by open and destroyed in close after each test, so every test must call open or close
     * fails on a null controller.
     */
    private ActivityController<IdentificationActivity> controller;
    private IdentificationActivity screen;

    private void open() {
        // Permissions are granted before setup so the screen already holds them while it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(IdentificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationActivity.class)).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void photosFaceAndFormLeadToThePhoneCheck() throws IOException {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication());
        open();

        tap(screen, R.id.iv_auth_front);
        Intent capture = next(screen);
        assertEquals(SampleImageCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The front tap sends capture_mode 0, and the photo then comes back as an IDCardImgBean on
        // EventBus rather than as an activity result.
        assertEquals(0, capture.getIntExtra("capture_mode", -1));
        EventBus.getDefault().post(new IDCardImgBean(photo(), null));
        until(() -> ShadowDialog.getLatestDialog() instanceof IdentityConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText name = confirm.findViewById(R.id.et_real_name);
        // The dialog is pre-filled with the name the screen shows, and the edited name is what the
        // screen keeps after the button.
        assertEquals(text(screen, R.id.tv_name), name.getText().toString());
        name.setText("李雷");
        confirm.findViewById(R.id.button).performClick();
        assertEquals("李雷", text(screen, R.id.tv_name));

        tap(screen, R.id.iv_auth_back);
        Intent camera = next(screen);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The back photo is written to a cache file because the screen receives only its path, in
        // the ImgPath extra with result 40002.
        File back = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.jpg");
        try (FileOutputStream out = new FileOutputStream(back)) {
            out.write(photo());
        }
        shadowOf(screen).receiveResult(camera, 40002, new Intent().putExtra("ImgPath", back.getPath()));
        until(() -> screen.findViewById(R.id.tv_over_date).getVisibility() == View.VISIBLE);
        // The expected validity is today plus 20 years, formatted yyyy.MM.dd after the label
        // prefix.
        Calendar validTo = Calendar.getInstance();
        validTo.add(Calendar.YEAR, 20);
        assertEquals("有效期:" + new SimpleDateFormat("yyyy.MM.dd").format(validTo.getTime()),
                text(screen, R.id.tv_over_date));

        // The liveness screen sends the face to the server, then answers; a failed retry keeps
        // the compared face.
        Intent liveness = face();
        user.call(ApiUrls.baseUrl + ApiUrls.facepairPath, "yiTuImageStr", TestUser.PHOTO);
        shadowOf(screen).receiveResult(liveness, 40003,
                new Intent().putExtra("isAlive", "TRUE").putExtra("compareValue", "87.6"));
        // Success is detected by the face tile switching to the done drawable, checked through
        // Screens.shows.
        until(() -> Screens.shows(screen, R.id.iv_auth_face, R.mipmap.lyd_smrz_rl_done));
        shadowOf(screen).receiveResult(face(), 40003,
                new Intent().putExtra("isAlive", "FALSE").putExtra("compareValue", "0"));
        // The latest dialog is read right after the result, without until, so the result handling
        // must show it at once.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("人脸识别失败", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        tip.findViewById(R.id.btn_ok).performClick();

        tap(screen, R.id.rl_city_select);
        assertEquals(LocationSelectActivity.class.getName(), started(screen));
        // The city bean is built from JSON, so only its id and name are set.
        EventBus.getDefault().post(new Gson().fromJson("{id:'110100',name:'北京'}",
                ResidenceBean.CityInfosBean.CitiesBean.class));
        assertEquals("北京", text(screen, R.id.tv_personal_info_city));

        tap(screen, R.id.rl_personal_info_edu);
        Intent education = next(screen);
        assertEquals("选择教育程度", education.getStringExtra("title"));
        // choose picks position 1 and resumes this screen, after which the row shows the picked
        // label.
        choose(controller, education, 1);
        assertEquals("本科", text(screen, R.id.tv_personal_info_edu));
        tap(screen, R.id.rl_personal_info_mar);
        choose(controller, next(screen), 0);
        assertEquals("已婚", text(screen, R.id.tv_personal_info_mar));

        tap(screen, R.id.rl_personal_info_contact);
        // The contact row first shows a dialog. Its ok button leads to the contact picker, whose
        // choice comes back on EventBus.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(PickContactActivity.class.getName(), started(screen));
        EventBus.getDefault().post(new ContactBean("韩梅梅", "13800138000"));
        assertEquals("韩梅梅", text(screen, R.id.tv_personal_info_contact));

        tap(screen, R.id.btn_next);
        assertEquals(PhoneAuthenticationActivity.class.getName(), started(screen));
        // route() reports the user's credit step, which has moved to 2 after next.
        assertEquals(2, user.route());
    }

    @Test
    public void uploadedFrontIsShownAndTheStepsKeepTheirOrder() {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication());
        // The front is uploaded through the API before the screen opens. The Name field of that
        // answer is what the screen must show once it loads.
        String name = user.call(ApiUrls.baseUrl + ApiUrls.saveIdImgPath, "imageData", TestUser.PHOTO,
                "position", 1).getAsJsonObject().get("Name").getAsString();
        open();
        until(() -> name.equals(text(screen, R.id.tv_name)));

        tap(screen, R.id.iv_auth_face);
        // A face tap before the back photo is refused with a toast, and next with fields still
        // empty is refused as well.
        assertEquals("请先拍摄身份证反面", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.btn_next);
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the face tile and returns the liveness intent, so a result can be delivered against the
     * intent that started it.
     */
    private Intent face() {
        tap(screen, R.id.iv_auth_face);
        Intent liveness = next(screen);
        assertEquals(SampleLivenessActivity.class.getName(), liveness.getComponent().getClassName());
        return liveness;
    }

    /**
     * Builds a small blank JPEG in memory, 64 by 40 at quality 90. It serves as both the posted
     * front and the written back file.
     */
    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
