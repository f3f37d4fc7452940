/*
 * Runs the back camera preview, passes its frames to the id card captor, and shows the captor's
 * status as hint text. onCreate sets the SDK package name, then builds the views, the camera and
 * the captor in that order. onResume registers this activity as the preview callback, together
 * with a handler on a background HandlerThread. The first frame stores a static config built from
 * the preview size and the skeleton view's position on screen. A static counter tracks how many
 * instances are still alive.
 */
package com.altevia.credit.idcard_captor.view_controller;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oliveapp.camerasdk.CameraManager;
import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.camerasdk.utils.PackageNameManager;
import com.oliveapp.face.idcardcaptorsdk.a.a_2;
import com.oliveapp.face.idcardcaptorsdk.a.b_2;
import com.oliveapp.face.idcardcaptorsdk.a.d;
import com.oliveapp.face.idcardcaptorsdk.b.c;
import com.oliveapp.face.livenessdetectionviewsdk.uicomponents.VerticalTextView;
import com.altevia.mfmoney.R;

import junit.framework.Assert;

import java.util.concurrent.atomic.AtomicInteger;

public class SampleIdcardCaptorMainActivity extends Activity
        implements CameraManager.CameraPreviewDataCallback, d {

    public static final String logTag = SampleIdcardCaptorMainActivity.class.getSimpleName();

    // number of instances of this class currently alive in the process
    private static final AtomicInteger instanceCount = new AtomicInteger();

    /**
     * the package name of this module
     */
    private String sdkPackageName;

    /**
     * the thread used for receive preview frame callback
     */
    private HandlerThread cameraHandlerThread;

    /**
     * Handler on cameraHandlerThread's looper, passed with the preview callback on each resume.
     */
    private Handler cameraHandler;

    private PhotoModule photoModule;

    private TextView mTestTextView;

    private VerticalTextView mFaceHintTextView;


    /**
     * 帧序号计数器
     */
    private int mFrameIDOfThisDetectionProcess = 0;


    /**
     * the sdk used for detection
     */
    private b_2 idcardCaptor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!com.oliveapp.face.livenessdetectorsdk.d.b.d.b())
        {
            com.oliveapp.face.livenessdetectorsdk.d.b.d.a(getPackageName());
        }
        PackageNameManager.setPackageName(com.oliveapp.face.livenessdetectorsdk.d.b.d.a());
        // countInstance runs right after super.onCreate, so the assertion can abort creation
        // before any view, camera or captor is built.
        super.onCreate(savedInstanceState);
        countInstance();

        // Read before initViews and initCamera, which resolve their layout and view ids in this
        // package.
        sdkPackageName = com.oliveapp.face.livenessdetectorsdk.d.b.d.a();

        // initCamera finds the preview view inside the layout that initViews sets, so initViews
        // must run first.
        initViews();
        initCamera();
        initIdcardCaptor();
    }

    @Override
    public void onResume() {
        Log.i(logTag, "[BEGIN] SampleIdcardCaptorMainActivity::onResume()");
        super.onResume();

        if (photoModule != null)
        {
            photoModule.onResume();
            // A NullPointerException during registration is logged and not rethrown, so onResume
            // still completes.
            try {
                photoModule.setPreviewDataCallback(this, cameraHandler);
            } catch (NullPointerException ex) {
                Log.e(logTag, "PhotoModule set callback failed", ex);
            }
        }

        Log.i(logTag, "[END] SampleIdcardCaptorMainActivity::onResume()");
    }

    @Override
    protected void onPause() {
        Log.i(logTag, "[BEGIN] SampleIdcardCaptorMainActivity::onPause()");
        super.onPause();

        // Guarded because onDestroy sets photoModule to null.
        if (photoModule != null)
        {
            photoModule.onPause();
        }

        Log.i(logTag, "[END] SampleIdcardCaptorMainActivity::onPause()");
    }


    @Override
    protected void onDestroy() {
        Log.i(logTag, "[BEGIN] SampleIdcardCaptorMainActivity::onDestroy()");
        // The camera module is stopped before its handler thread quits. The static CameraUtil
        // context is cleared, and the fields are nulled so that later calls skip them.
        super.onDestroy();

        if(photoModule != null)
        {
            photoModule.onStop();
        }
        if (cameraHandlerThread != null) {
            // quit drops messages still queued on the camera handler.
            cameraHandlerThread.quit();
        }

        CameraUtil.sContext = null;
        photoModule = null;

        if (idcardCaptor != null) {
            idcardCaptor.a();
            idcardCaptor = null;
        }


        Log.i(logTag, "[END] SampleIdcardCaptorMainActivity::onDestroy()");
    }

    private void initViews() {

        // make the activity on full screen
        if(Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // set the content view to the camera preview view
        setContentView(getResources().getIdentifier(
                "oliveapp_activity_sample_idcard_captor", "layout", sdkPackageName));

        // Both names must exist in sdkPackageName's resources; otherwise the id is 0 and the field
        // ends up null.
        mTestTextView = (TextView) findViewById(getResources().getIdentifier(
                "oliveapp_frame_rate_text", "id", sdkPackageName));
        mFaceHintTextView = (VerticalTextView) findViewById(getResources().getIdentifier(
                "oliveapp_face_hintTextView", "id", sdkPackageName));

     }

    private void initCamera() {
        c.a(logTag, "[BEGIN] initCamera");

        // Every camera is checked, and each back-facing one overwrites the extras. With two back
        // cameras, the extra holds the last id found; with none, no facing extra is set.
        int cameraNum = android.hardware.Camera.getNumberOfCameras();
        android.hardware.Camera.CameraInfo cameraInfo =
                new android.hardware.Camera.CameraInfo();
        for (int i=0; i<cameraNum; ++i) {
            android.hardware.Camera.getCameraInfo(i, cameraInfo);
            int expectedFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            c.a(logTag, "camera id: "+i+", facing: "+cameraInfo.facing+", expect facing: "+expectedFacing);
            if (cameraInfo.facing == expectedFacing) {
                getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                getIntent().putExtra("max-preview-width", 1920);
                // 16f/9f is about 1.778.
                getIntent().putExtra("target-preview-ratio", 16f/9f);

            }
        }

        photoModule = new PhotoModule();
        photoModule.init(this,
                findViewById(getResources().getIdentifier(
                        "oliveapp_face_cameraPreviewView", "id", sdkPackageName)));
        photoModule.setPlaneMode(false, false);
        photoModule.onStart();

        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that has not started.
        cameraHandlerThread = new HandlerThread("CameraHandlerThread");
        cameraHandlerThread.start();
        cameraHandler = new Handler(cameraHandlerThread.getLooper());

        c.a(logTag, "[END] initCamera");
    }

    /**
     * 初始化身份证理检测器
     */
    private void initIdcardCaptor(){
        // idcardCaptor stays assigned even when setup throws, and onPreviewFrame still calls it
        // inside its own catch.
        idcardCaptor = new b_2();
        try {
            idcardCaptor.a(this, new Handler(getMainLooper()), this);
        } catch (Exception ex) {
            Log.e(logTag, "无法初始化身份证翻拍照捕获模块", ex);
        }
    }


    @Override
    public void onPreviewFrame(byte[] data,
                               CameraManager.CameraProxy cameraProxy, int cameraOrientation) {

        // The counter never resets and also counts dropped frames. Frames 1 to 9 are skipped, and
        // processing starts at frame 10.
        mFrameIDOfThisDetectionProcess++;

        Log.d(logTag, "[BEGIN] onPreviewFrame, frameID: "+mFrameIDOfThisDetectionProcess);

        // obtain the width and the height of the preview
        android.hardware.Camera.Size previewSize =
                cameraProxy.getParameters().getPreviewSize();

        // initialize the detection SDK
        initDetectorConfig(previewSize.width, previewSize.height, 0);

        if(mFrameIDOfThisDetectionProcess < 10) {
            // discard frames whose IDs are smaller than 10
            c.a(logTag, "onPreviewFrame, drop frame id: "+mFrameIDOfThisDetectionProcess);
        } else {
            c.a(logTag, "[BEGIN] onPreviewFrame, frame id: "+ mFrameIDOfThisDetectionProcess);

            boolean isDetectionSucc = false;
            try {
                // Exceptions are caught per frame, so a failing frame does not stop later ones.
                idcardCaptor.a(data, previewSize.width, previewSize.height);
            } catch (Exception e){
                Log.e(logTag, "doDetection failed with exception", e);
            }

            c.a(logTag, "[END] onPreviewFrame, 当前帧处理是否处理成功: "+isDetectionSucc);
        }

    }

    private void initDetectorConfig(int inputImageWidth, int inputImageHeight,
                                    int inputImageOrientationRelativeToDisplay) {

        // The static field tested here is assigned only while it is null. The first frame in the
        // process therefore fixes the config, and later instances keep it even if the preview size
        // or the layout differ.
        if (com.oliveapp.face.idcardcaptorsdk.a.b.b_2.d == null) {

            Display defaultDispaly = getWindowManager().getDefaultDisplay();
            Point sizePoint = new Point();
            defaultDispaly.getSize(sizePoint);
            // 将屏幕坐标转化为captor坐标
            ImageView skeletonImageView = (ImageView) findViewById(R.id.oliveapp_face_idcardSkeletonImageView);
            int[] skeletonImageViewLocOnScreen = new int[2];
            skeletonImageView.getLocationOnScreen(skeletonImageViewLocOnScreen);
            int skeletonImageViewWidth = skeletonImageView.getMeasuredWidth();
            int skeletonImageViewHeight = skeletonImageView.getMeasuredHeight();
            Log.i(logTag, "location on screen: " + skeletonImageViewLocOnScreen[0] + "," + skeletonImageViewLocOnScreen[1] + "; skeleton size: " + skeletonImageViewWidth + "," + skeletonImageViewHeight + "; screen size: " + sizePoint.x + "," + sizePoint.y);

            float sizeRatio = 1.2F;
            // For example, a 600 px skeleton on a 1920 px tall screen gives 600 / 1920 * 1.2 =
            // 0.375.
            float heightRatioOnScreen = skeletonImageViewHeight * 1.0F / sizePoint.y * sizeRatio;
            // For example, a left edge of 100 px and a width of 800 px on a 1080 px screen give
            // (100 - 80) / 1080 ≈ 0.0185.
            float widthRatioOnScreen = (skeletonImageViewLocOnScreen[0] - skeletonImageViewWidth * 0.1F) / sizePoint.x;
            com.oliveapp.face.idcardcaptorsdk.nativecode.session_manager.c lensConfig =
                    new com.oliveapp.face.idcardcaptorsdk.nativecode.session_manager.c(
                    inputImageWidth,
                    inputImageHeight,
                    760,
                    480,
                    heightRatioOnScreen, widthRatioOnScreen,
                    inputImageOrientationRelativeToDisplay,
                    0,
                    false
            );
            com.oliveapp.face.idcardcaptorsdk.a.b.b_2.d = lensConfig;
        }

    }


    @Override
    public void a(int retCode) {
        // The hint is set from the string returned for retCode.
        mFaceHintTextView.setText(com.oliveapp.face.idcardcaptorsdk.a.b.c.a(retCode));
    }

    @Override
    public void a(a_2 bean) {
        // A result shows the same text as retCode 0. SampleIdcardCaptorActivity calls this through
        // super before it opens the result screen.
        mFaceHintTextView.setText(com.oliveapp.face.idcardcaptorsdk.a.b.c.a(0));
    }


    /**
     * The count is incremented here and decremented only in finalize, so it counts instances not
     * yet collected. At 10 a gc is requested and the pending finalizers are run, again for a few
     * rounds as the collected instances reach their finalizers only after the gc returns, and the
     * assertion throws if the count is still 10.
     */
    private void countInstance() {
        int count = instanceCount.incrementAndGet();
        Log.i(logTag, "SampleIdcardCaptorMainActivity classObjectCount onCreate: "+
                count);

        // explicitly call GC to collect the memory occupied
        // by the previous instance, and run their finalizers before counting again
        for (int round = 0; count == 10 && round < 10 && instanceCount.get() >= 10; round++) {
            // Runs only when the count is exactly 10, for at most 10 rounds, and stops early once
            // it falls below 10.
            System.gc();
            System.runFinalization();
        }

        // A count above 10 on entry skips the gc loop and fails here directly.
        Assert.assertTrue(instanceCount.get() < 10);
    }

    @Override
    public void finalize() {
        // keep awareness of this exception
        try {
            super.finalize();
        } catch (Throwable e) {
            c.a(logTag, "无法完成finalize...", e);
        }
        // Runs after the superclass finalizer even when that finalizer throws, so each collected
        // instance is uncounted once.
        int count = instanceCount.decrementAndGet();
        Log.i(logTag, "SampleIdcardCaptorMainActivity classObjectCount finalize: "+
                count);
    }


}
