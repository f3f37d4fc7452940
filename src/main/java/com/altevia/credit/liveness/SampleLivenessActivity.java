/*
 * Runs a liveness check, then compares the captured face with an ID photo handed in by the caller
 * and returns the outcome through setResult. Control runs from onCreate, which decodes the ID
 * photo, to onPrepare, which starts detection. Then onDetectionSuccess shows a loading dialog and
 * calls comparePhotos, and a parsed compare result leads on to uploadVerification. The loading
 * dialog is the shared exit: its dismissal finishes the activity, so each path sets its result
 * first and then dismisses it. Every result set here uses code 40003 with "isAlive" and
 * "compareValue" extras.
 */
package com.altevia.credit.liveness;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.oliveapp.face.livenessdetectorsdk.b.c.d;
import com.altevia.credit.CompareResult;
import com.altevia.credit.FacePairResult;
import com.altevia.credit.net.VolleyRequestManager;
import com.altevia.credit.liveness.view_controller.LivenessDetectionMainActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.credit.IdentificationActivity;
import com.altevia.utils.LogUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.benli.common.ssl.ResultCallback;
import com.altevia.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    /**
     * Tag for the error log written in onInitFailed.
     */
    public static final String logTag = SampleLivenessActivity.class.getSimpleName();

    /**
     * Obtained in onCreate and released in onDestroy; it posts the photo-compare request in
     * comparePhotos.
     */
    private VolleyRequestManager creditClient;
    /**
     * Obtained in onCreate and released in onDestroy; it sends the upload in uploadVerification.
     */
    private RequestManager httpHelper;
    /**
     * Set only when the compare response yields a pair result; uploadVerification later sends it
     * back as compareValue.
     */
    private double similarityScore;
    /**
     * Created in onDetectionSuccess; finishWithFailure and the upload success path close the
     * screen only by dismissing it.
     */
    private ProgressDialog loadingDialog;

    private byte[] idImageBytes;
    private byte[] faceImageBytes;
    /**
     * Filled by comparePhotos and reused by uploadVerification, so the upload must follow the
     * compare.
     */
    private String faceImageBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        creditClient = VolleyRequestManager.getInstance(this);
        httpHelper = RequestManager.getInstance(this);

        Intent intent = getIntent();
        String imgBase64 = intent.getStringExtra("imgBase64");
        // The ID photo arrives as NO_WRAP Base64 in the "imgBase64" extra. It is decoded here and
        // encoded again in comparePhotos. Without it idImageBytes stays null.
        if (imgBase64 != null) {
            idImageBytes = Base64.decode(imgBase64, Base64.NO_WRAP);
        }
    }

    /**
     * Called before the detection starts; starts the detection right away.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        super.startDetection();
    }

    /**
     * Called when the detection module could not be initialized.
     */
    @Override
    public void onInitFailed(Throwable exception) {
        super.onInitFailed(exception);

        Log.e(logTag, "无法初始化活体检测...", exception);
        Toast.makeText(this, "无法初始化活体检测", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(this, SampleResultActivity.class);
        intent.putExtra("is_success", false);
        launchResult(intent);
    }

    /**
     * Called when the detection succeeds; compares the captured face with the ID photo.
     */
    @Override
    public void onDetectionSuccess(d detectionResult) {
        super.onDetectionSuccess(detectionResult);

        // The dismiss listener makes every later dismiss() end the activity, whichever path calls
        // it.
        loadingDialog = LoadingDialog.show(this, null);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // The compare is sent only when both arrays are non-null. Otherwise the toast shows and
        // the dismissal finishes the activity without setting any result.
        faceImageBytes = detectionResult.b;

        if (idImageBytes != null && faceImageBytes != null) {
            comparePhotos();
        } else {
            Toast.makeText(this, "未获得身份信息 请重试", Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    }

    /**
     * 验真请求
     */
    private void uploadVerification() {
        // 核验
        Map<String, Object> params = new HashMap<>();
        params.put("yiTuImageStr", faceImageBase64);
        httpHelper.requestJson(RequestManager.buildBackupUrlWithToken(this, ApiUrls.facepairPath), params, new ResponseCallback(this) {
            @Override
            public void onSuccess(String responseString) {
                // The similarity becomes a string, e.g. 87.5 gives "87.5". Dismissing after
                // setResult finishes the activity with that result.
                Intent returnIntent = new Intent(SampleLivenessActivity.this, IdentificationActivity.class);
                returnIntent.putExtra("isAlive", "TRUE");
                returnIntent.putExtra("compareValue", String.valueOf(similarityScore));
                setResult(40003, returnIntent);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                finishWithFailure();
            }
        }, false);
    }

    /**
     * Called when the detection fails; returns a failed result after a short delay.
     */
    @Override
    public void onDetectionFailed(int failedType, d detectionResult) {
        super.onDetectionFailed(failedType, detectionResult);

        // Waits 1000 ms, then returns "FALSE" and "0" and calls finish directly, because no
        // loading dialog exists on this path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent returnIntent = new Intent(SampleLivenessActivity.this, IdentificationActivity.class);
                returnIntent.putExtra("isAlive", "FALSE");
                returnIntent.putExtra("compareValue", "0");
                setResult(40003, returnIntent);
                finish();
            }
        }, 1000);
    }

    /**
     * Used only by onInitFailed. It opens SampleResultActivity instead of returning a result to
     * the caller.
     */
    private void launchResult(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * 验证请求
     */
    private void comparePhotos() {
        // Both images are encoded again as NO_WRAP Base64. The face string is kept in a field so
        // the later upload can send it.
        String idbaseValue = Base64.encodeToString(idImageBytes, Base64.NO_WRAP);
        faceImageBase64 = Base64.encodeToString(faceImageBytes, Base64.NO_WRAP);

        // Logs only the two string lengths, not the image data.
        LogUtils.log("idbaseValue : " + idbaseValue.length() + "  mVerificationPackageFull : " + faceImageBase64.length());

        Map<String, Object> params = new HashMap<>();
        params.put("idbase64", idbaseValue);
        params.put("facebase64", faceImageBase64);
        params.put("bustype", "EXAMPLEAPP");

        // 设置超时和重试次数
        Request<?> request = creditClient.postRequest(
                ApiUrls.facepairUrl, new Gson().toJson(params), new ResultCallback() {
                    @Override
                    public void onSuccess(String res) {
                        FacePairResult facePairResult;
                        try {
                            // The response is parsed twice. The outer CompareResult holds the pair
                            // result as a JSON string, which is then parsed into FacePairResult. A
                            // JsonParseException at either step leaves facePairResult null.
                            CompareResult compareResult = JsonUtils.fromJson(res, CompareResult.class);
                            String facePairResultJson = compareResult != null ? compareResult.getFacePairResult() : null;
                            facePairResult = JsonUtils.fromJson(facePairResultJson, FacePairResult.class);
                        } catch (JsonParseException e) {
                            facePairResult = null;
                        }
                        // A missing or unreadable pair result counts as a failed check, not a zero
                        // score.
                        if (facePairResult != null) {
                            similarityScore = facePairResult.getPair_verify_similarity();
                            LogUtils.log("相似度" + similarityScore + "%");
                            uploadVerification();
                        } else {
                            finishWithFailure();
                        }
                    }

                    /**
                     * 提示错误信息
                     *
                     * @param errorMsg 错误信息
                     */
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.log("onError : " + errorMsg);
                        Toast.makeText(SampleLivenessActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        finishWithFailure();
                    }
                });
        // Without a network nothing was sent and no callback will come
        if (request == null) {
            finishWithFailure();
            return;
        }
        // The retry policy sets a 30000 ms timeout, zero retries and a backoff multiplier of 1.0,
        // so the request is tried only once. It is applied to the request after postRequest
        // returns it.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
    }

    /**
     * This method does not call finish itself. The activity closes only through the loading
     * dialog's dismiss listener, so if the dialog is null or already hidden, only the result is
     * set.
     */
    private void finishWithFailure() {
        Intent returnIntent = new Intent(SampleLivenessActivity.this, IdentificationActivity.class);
        returnIntent.putExtra("isAlive", "FALSE");
        returnIntent.putExtra("compareValue", "0");
        setResult(40003, returnIntent);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both clients obtained in onCreate.
        creditClient.release();
        httpHelper.release();
    }
}
