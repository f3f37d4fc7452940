package com.altevia.testing;

import android.content.Context;

import com.altevia.global.ApiUrls;
import com.altevia.utils.PasswordEncryptor;
import com.altevia.utils.PreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import lender.LenderServer;

/**
 * A fresh user of the stand-in lending server, made and moved on by the requests the app itself
 * sends (same paths and params), for screen tests.
 */
public class TestUser {

    public static final String PASSWORD = "abc12345";
    /** A 1x1 PNG, sent where the app sends a photo or a signature. */
    public static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    public static final String DEBIT_CARD = "6222020200112233445";

    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() / 1000 % 10000000));

    public final String mobile;
    public String token = "";
    public String realName = "";
    public String idNo = "";
    /** Monthly income (yuan) the job form declares; the lender's rule reads it. */
    private static final long INCOME = 8000;

    private TestUser(String mobile) {
        this.mobile = mobile;
    }

    /** A mobile number no test has registered. */
    public static String freshMobile() {
        return String.format("139%08d", next.incrementAndGet());
    }

    /** Starts the server and registers a fresh mobile number, not logged in. */
    public static TestUser registered() {
        LenderServer.start();
        TestUser user = new TestUser(freshMobile());
        String code = user.smsCode("ACCOUNT_REGIST");
        user.call(ApiUrls.baseUrl + "/wallet/account/regist", "mobileNo", user.mobile,
                "pwd", PasswordEncryptor.encrypt(PASSWORD), "marketCode", "test", "smsVCode", code);
        return user;
    }

    /** A fresh registered user, logged in with the session prefs LoginActivity writes. */
    public static TestUser loggedIn(Context context) {
        TestUser user = registered();
        JsonObject bean = user.call(ApiUrls.baseUrl + ApiUrls.loginPath, "mobileNo", user.mobile,
                "pwd", PasswordEncryptor.encrypt(PASSWORD), "deviceId", "{}").getAsJsonObject();
        user.token = bean.get("mfAppToken").getAsString();
        return user.saveSession(context);
    }

    /** Writes the prefs the app reads for a logged-in session. */
    public TestUser saveSession(Context context) {
        PreferenceUtils prefs = PreferenceUtils.getInstance(context);
        prefs.putBoolean("is_login", true);
        prefs.putBoolean("USER_AUTOLOGIN", true);
        prefs.putString("mfAppToken", token);
        prefs.putString("USER_LOGINNAME", mobile);
        prefs.putString(PreferenceUtils.mobileNoKey, mobile);
        prefs.putString("real_name", realName);
        prefs.putString("id_card", idNo);
        return this;
    }

    /** The credit route's code: 1, 2, 20, 22, 21 or 8 (see MainActivity.routeCreditProcess). */
    public int route() {
        return call(ApiUrls.baseUrl + ApiUrls.creditProcessRoutePath).getAsJsonObject().get("code").getAsInt();
    }

    /** Submits each credit step as its screen does until the route answers the given code. */
    public TestUser toStep(int code) {
        for (int route = route(); route != code; route = route()) {
            switch (route) {
                case 1:
                    identify();
                    break;
                case 2:
                    call(ApiUrls.baseUrl + ApiUrls.moSendsmsPath, "token", "", "mobile", mobile,
                            "website", "", "password", "123456");
                    call(ApiUrls.baseUrl + ApiUrls.moChecksmsPath, "token", "", "mobile", mobile,
                            "website", "", "smscode", LenderServer.lastSmsCode(mobile));
                    break;
                case 20:
                    call(ApiUrls.baseUrl + ApiUrls.flowerInitPath);
                    call(ApiUrls.baseUrl + ApiUrls.checkQrcodePath);
                    break;
                case 21:
                    bindAuthCard();
                    sign();
                    call(ApiUrls.baseUrl + ApiUrls.assureSubmitPath, "occupationType", 1, "industry", 1,
                            "isSocialSecurity", 1, "cardSalary", INCOME * 100, "cashSalary", 0);
                    break;
                default:
                    throw new IllegalStateException("the credit route stays at " + route);
            }
        }
        return this;
    }

    /** Approved (at the default income), with the refund card bound that borrowing needs. */
    public TestUser approved() {
        toStep(8);
        call(ApiUrls.restUrl + ApiUrls.bindCardPath, "bankCardNo", DEBIT_CARD, "mobile", mobile);
        return this;
    }

    /** Binds DEBIT_CARD on the job form, with the code texted for it, as BindAuthCardActivity does. */
    public void bindAuthCard() {
        call(ApiUrls.baseUrl + ApiUrls.assureBindCardPath, "cardType", "", "cardAccountNo", DEBIT_CARD,
                "mobileNo", mobile, "securityCode", smsCode("CREDIT_CHECKCARD"));
    }

    /** Signs the personal-information agreement as HandWriteActivity does; returns the server's answer. */
    public JsonElement sign() {
        return call(ApiUrls.baseUrl + ApiUrls.assureSignPath, "imgBase64", PHOTO, "points", "");
    }

    /** Borrows this many cents over 3 periods, as the loan screen does. */
    public TestUser borrowed(long cents) {
        call(ApiUrls.restUrl + ApiUrls.createOrderPath, "loanMoney", String.valueOf(cents), "periods", "3",
                "signImage", PHOTO);
        return this;
    }

    /** What HandWriteActivity does for a loan contract (applyType 1 or 2) once the name is written. */
    public static void signLoanContract(Context context) {
        PreferenceUtils.getInstance(context).putString("base_64_img", PHOTO);
        EventBus.getDefault().post("base_64_img");
    }

    private String smsCode(String action) {
        call(ApiUrls.baseUrl + "/wallet/cmu/sendSMS", "mobile", mobile, "actionCode", action);
        return LenderServer.lastSmsCode(mobile);
    }

    private void identify() {
        JsonObject front = call(ApiUrls.baseUrl + ApiUrls.saveIdImgPath, "imageData", PHOTO, "position", 1)
                .getAsJsonObject();
        call(ApiUrls.baseUrl + ApiUrls.saveIdImgPath, "imageData", PHOTO, "position", 2);
        call(ApiUrls.baseUrl + ApiUrls.facepairPath, "yiTuImageStr", PHOTO);
        realName = front.get("Name").getAsString();
        idNo = front.get("CardNo").getAsString();
        call(ApiUrls.baseUrl + ApiUrls.subCustInfoPath, "city", 110100, "education", 1, "marriage", 1,
                "idFront", front.get("fontImgRelUrl").getAsString(), "ocrName", realName, "ocrIdNo", idNo,
                "ocrAddress", front.get("Address").getAsString(), "liveCompareValue", "100",
                "contactName", "张三", "contactMobile", "13800138000");
    }

    /**
     * Posts a JSON object of the given key/value pairs to url + "?mfAppToken=" + token, as
     * RequestManager does, and returns the envelope's data; a failure status throws.
     */
    public JsonElement call(String url, Object... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                body.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                body.addProperty((String) keysAndValues[i], (String) value);
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?mfAppToken=" + token).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new String(LenderServer.readAll(in), StandardCharsets.UTF_8);
            }
            JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
            if (!LenderServer.OK.equals(envelope.get(LenderServer.CODE).getAsString())) {
                throw new IllegalStateException(url + ": " + envelope.get(LenderServer.MSG).getAsString());
            }
            return envelope.get(LenderServer.DATA);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
