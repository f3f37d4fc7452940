/*
 * Runs a signature screen where the user hand-writes a name one character at a time on a
 * transparent SurfaceView, and each accepted character is joined into one growing image. Touches
 * extend a Path that is drawn both on the surface and on an offscreen white bitmap, while raw
 * coordinates go into a short[] stroke buffer with pen-up (-1, 0) and end (-1, -1) markers. A
 * thread started in surfaceCreated waits for more than a second without touches, sends the buffer
 * to the letter recognizer and posts the text to the main-thread handler. The handler checks it
 * against the expected character, saves and merges the image, advances to the next character and
 * clears the canvas; when none remain, the merged image is handed on as Base64 according to
 * applyType.
 */
package com.altevia.mfmoney.regist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.bean.mine.DueBillBean;
import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.global.FilePaths;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.StageContractActivity;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TextViewWithRecBg;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HandWriteActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    // volatile: the recognition thread polls these while the UI thread writes them
    private volatile boolean running = true;
    /**
     * Engine singletons set by initEngines, which the handler calls again when recognition returns
     * empty text.
     */
    private CloudHelper cloudHelper;
    private HwrHelper hwrHelper;
    private String tag = HandWriteActivity.class.getSimpleName();
    /**
     * Set by every accepted touch and cleared after one recognition, so each pause after writing
     * triggers at most one recognition request.
     */
    private volatile boolean recognizeEnabled = true;
    /**
     * Screen bounds of the surface, filled in surfaceCreated; touches outside them are ignored,
     * and path points are shifted by left and top into surface coordinates.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private Path path;
    private Paint paint = null;
    private Canvas canvas = null;// 定义一个画布
    /**
     * Time of the latest accepted touch in epoch milliseconds; it starts at 0, so before the first
     * touch the idle gap is far above the 100000 ms cap and nothing is recognized.
     */
    private volatile long lastTime;
    private long prevTime;
    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private Bitmap bitmap;// 内存中的图片，作为书写内容的缓冲区
    private Canvas bitmapCanvas;
    /**
     * Characters still to write, the current one included; the recognizer only runs while this is
     * above zero.
     */
    private volatile int remaining;
    /**
     * Created on the main thread with no looper argument, so drawRunnable and recognition results
     * both run on the UI thread; arg1 0 is the only message kind handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    Bundle remoteResult = msg.getData();
                    String result = remoteResult.getString("result");//识别结果
                    if (TextUtils.isEmpty(result)) {//没识别出来
                        clearCanvas();
                        initEngines();//重新初始化
                    } else {//识别出来了
                        String msgStr = remoteResult.getString("msg");//当前应该写的字符
                        // Accepted when the recognized text contains the expected character
                        // anywhere, so a longer recognized string still passes.
                        if (result.contains(msgStr)) {//书写正确
                            Toast.makeText(HandWriteActivity.this, "书写正确", Toast.LENGTH_SHORT).show();
                            try {
                                saveBitmap(bitmap);

                            } catch (IOException e) {
                                // An unsaved character is not accepted; it has to be written again.
                                e.printStackTrace();
                                Toast.makeText(HandWriteActivity.this, "签名保存失败，请重新书写", Toast.LENGTH_SHORT).show();
                                clearCanvas();
                                return;
                            }
                            try {
                                // After the first character only signPath1 is set and nothing
                                // merges; from the second on, the newest image in signPath2 is
                                // appended to the right of the image so far.
                                if (!TextUtils.isEmpty(signPath1) && !TextUtils.isEmpty(signPath2)) {
                                    mergeAndSave(BitmapUtils.decodeFile(signPath1), BitmapUtils.decodeFile(signPath2));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A failed merge is only printed; the character still counts and the
                            // name moves on.
                            nextChar();
                        } else {//书写错误
                            // currentChar stays unchanged here, so the same character must be
                            // written again after the clear below.
                            Toast.makeText(HandWriteActivity.this, R.string.sign_wrong, Toast.LENGTH_SHORT).show();
                        }
                        clearCanvas();
                    }
            }
        }
    };
    /**
     * Stroke buffer of x,y pairs: 4096 shorts hold 2048 pairs, and addPoint stops at 2046 so the
     * pen-up and end markers still fit.
     */
    private short[] points = null;
    private TextView textView;
    private String currentChar = "";//当前需要书写的字符
    private LinearLayout nameLayout;
    private String name;
    /**
     * True between a down and the following up or cancel; a move while false starts a new sub-path
     * instead of drawing a line.
     */
    private boolean drawing = false;
    private boolean hasData;
    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            drawStroke();
        }
    };
    /**
     * Loops until running is cleared, testing the idle gap on every pass with no sleep between
     * passes. Example: last touch at 10000 ms, a pass at 11001 ms sees a gap of 1001, above 1000,
     * and recognizes; later passes skip until a new touch re-enables recognition.
     */
    private Runnable recognizeRunnable = new Runnable() {
        @Override
        public void run() {
            while (running) {
                if (recognizeEnabled) {
                    long curtime = System.currentTimeMillis();
                    long delay = curtime - lastTime;
                    if ((delay > 1000) && (delay < 1 * 100 * 1000) && remaining > 0) {
                        // getPoints appends the markers to the live buffer and returns a trimmed
                        // copy; the buffer itself is only emptied when the handler clears the
                        // canvas.
                        short[] points = getPoints();
                        String result = hwrHelper.recognize(points, "hwr.local.letter");
                        Message msg = new Message();
                        msg.arg1 = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        // The expected character is captured here, so it travels with the result
                        // in the same message.
                        bundle.putString("msg", currentChar);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        recognizeEnabled = false;
                    }
                }
            }
        }
    };
    /**
     * signPath1 holds the image of all accepted characters so far, and signPath2 the newest one
     * until mergeAndSave folds it in.
     */
    private String signPath1;
    private String signPath2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_write_activity);
        httpManager = RequestManager.getInstance(this);
        // applyType decides in nextChar what happens to the finished signature; -1 when the extra
        // is absent.
        applyType = getIntent().getIntExtra("applyType", -1);
        orderId = getIntent().getStringExtra("order_id");
        new TitleBuilder(this).withBackIcon().
                setMiddleTitleText("签署合同");
        // Places letter.conf and letter.dic in a per-package dic folder on external storage; each
        // copy runs on its own thread and onCreate goes on to initEngines without waiting.
        try {
            this.copyAssetToFile("letter.conf");
            this.copyAssetToFile("letter.dic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        textView = (TextView) findViewById(R.id.tv);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        holder = surfaceView.getHolder();
        surfaceView.setZOrderOnTop(true);// 设置画布 背景透明
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        paint = new Paint();
        path = new Path();
        // Same 4096-short size as resetPoints, which the capacity checks in addPoint and
        // addPenUpMarker rely on.
        points = new short[4096];
        this.pointCount = 0;
        int ret = this.initEngines();
        Log.d(this.tag, "initSinovoice return " + ret);
        initNameViews();
    }

    /**
     * Adds one box per character of the name extra, then calls nextChar, which with currentChar
     * still empty leaves the name unchanged and selects its first character.
     */
    private void initNameViews() {
        Intent intent = getIntent();
        // Without a name extra no boxes are added and remaining stays 0, so the recognizer never
        // runs.
        if (null == intent) return;
        if (intent.hasExtra("name")) {
            name = intent.getExtras().getString("name");
            for (int i = 0; i < name.length(); i++) {
                TextViewWithRecBg button = new TextViewWithRecBg(this);
                button.setTv(String.valueOf(name.charAt(i)));
                nameLayout.addView(button);
            }
            nextChar();
        }
    }

    /**
     * Removes the character just accepted from the front of the name and selects the next.
     * Example: a three-character name shrinks to two, remaining becomes 2 and currentChar becomes
     * the new first character; at 0 the image in signPath1 is finalized.
     */
    private void nextChar() {
        name = name.replaceFirst(currentChar, "");
        remaining = name.length();
        if (remaining > 0) {
            if (remaining == 1) {
                currentChar = name;
            } else {
                currentChar = name.substring(0, 1);
            }
            // Only children that are LinearLayout instances are examined; every box whose text
            // equals currentChar is highlighted, so a character appearing twice lights both boxes.
            for (int i = 0; i < nameLayout.getChildCount(); i++) {
                if (nameLayout.getChildAt(i) instanceof LinearLayout) {
                    TextViewWithRecBg button = (TextViewWithRecBg) nameLayout.getChildAt(i);
                    String tv = button.getTv();
                    if (currentChar.equals(tv)) {
                        button.setBackground(true);
                    } else {
                        button.setBackground(false);
                    }
                }
            }
        } else {
            // signPath1 now names the last merged image, or the single image for a one-character
            // name; it is passed through compressBitmap with 240 and then encoded.
            final Bitmap bitmap = BitmapUtils.decodeFile(signPath1);
            Bitmap compressed = BitmapUtils.compressBitmap(bitmap, 240);
            final String base64 = BitmapUtils.bitmapToBase64(compressed);
            // applyType 1 and 2 hand the image over locally: it is stored under base_64_img, that
            // key is posted as an event, and StageContractActivity and this screen are closed.
            if (applyType == 1 || applyType == 2) {
                PreferenceUtils.getInstance(this).putString("base_64_img", base64);
                EventBus.getDefault().post("base_64_img");
                List<Class> classes2Finish = new ArrayList<>();
                classes2Finish.add(StageContractActivity.class);
                App.getInstance().finishActivitiesOf(classes2Finish);
                finish();
            }
            // applyType 3 uploads instead and closes the screens only in onSuccess, posting a
            // DueBillBean with the returned status and the Base64 text; any other applyType leaves
            // the screen open.
            if (applyType == 3) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("imgBase64", base64);
                params.put("points", "");
                httpManager.requestJson(RequestManager.buildBackupUrlWithToken(this, ApiUrls.assureSignPath),
                        params, new ResponseCallback(this) {
                            @Override
                            public void onSuccess(String status) {
                                List<Class> classes2Finish = new ArrayList<>();
                                classes2Finish.add(StageContractActivity.class);
                                App.getInstance().finishActivitiesOf(classes2Finish);
                                HandWriteActivity.this.finish();
                                DueBillBean bean = new DueBillBean();
                                bean.setStatus(status);
                                bean.setMsg(base64);
                                EventBus.getDefault().post(bean);
                            }
                        });
            }
        }
    }

    /**
     * Initializes the shared engine first and the letter recognizer only if that succeeded;
     * returns 0, or the first nonzero code, which is only logged.
     */
    private int initEngines() {
        this.cloudHelper = CloudHelper.getInstance();
        this.hwrHelper = HwrHelper.getInstance();
        int ret = this.cloudHelper.init(this);
        if (ret != 0) {
            Log.e(this.tag, "mHciCloudSysHelper.init failed and return " + ret);
        } else {
            ret = this.hwrHelper.init(this, "hwr.local.letter");
            if (ret != 0) {
                Log.e(this.tag, "mHciCloudHwrHelper.initHwr failed and return " + ret);
            }
        }
        return ret;
    }

    private int penX;
    private int penY;
    private int pointCount = 0;

    /**
     * Appends one x,y pair while fewer than 2046 pairs are stored; at exactly 2046 it writes a
     * pen-up marker instead and still returns true, and afterwards every point is dropped with
     * false. It also returns false when penX or penY is negative.
     */
    private synchronized boolean addPoint(short x, short y) {
        if ((this.penX >= 0) && (this.penY >= 0)) {
            if (this.pointCount / 2 < 2046) { // Point upto 2046
                this.points[(this.pointCount++)] = x;
                this.points[(this.pointCount++)] = y;
                return true;
            } else if (this.pointCount / 2 == 2046) {
                this.points[(this.pointCount++)] = -1;
                this.points[(this.pointCount++)] = 0;
                return true;
            }
        }
        return false;
    }

    // 书写结束标记 (-1, -1)
    public void endStroke() {
        // Adds the end marker unless the last pair already is (-1, -1), so repeated getPoints
        // calls add it once; with fewer than two values nothing is added. It is not synchronized
        // and is called here only from the synchronized getPoints.
        if ((this.pointCount >= 2)
                && ((this.points[(this.pointCount - 1)] != -1) || (this.points[(this.pointCount - 2)] != -1))) {
            this.points[(this.pointCount++)] = -1;
            this.points[(this.pointCount++)] = -1;
        }
    }

    // 抬笔标记 (-1, 0)
    private synchronized void addPenUpMarker() {
        // The buffer's last pair is kept for the end marker.
        if (this.pointCount / 2 < 2047) {
            this.points[(this.pointCount++)] = -1;
            this.points[(this.pointCount++)] = 0;
        }
    }

    private void resetPoints() {
        this.points = new short[4096];
        this.pointCount = 0;
    }

    /**
     * Example at full capacity: addPoint has left 2047 pairs ending in a pen-up, the pen-up here
     * is skipped because 2047 is not below 2047, and endStroke fills the last pair, giving a
     * 4096-short copy.
     */
    public synchronized short[] getPoints() {
        this.hasData = true;
        addPenUpMarker();
        endStroke();
        short[] point = new short[this.pointCount];
        System.arraycopy(this.points, 0, point, 0, this.pointCount);
        return point;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The offscreen bitmap has the surface's size and starts white; drawStroke paints the same
        // path into it, so it is the image saveBitmap stores.
        this.bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(0xffffffff);
        int[] location = new int[2];
        // getLocationOnScreen yields screen coordinates, which become the bounds onTouchEvent
        // checks.
        this.surfaceView.getLocationOnScreen(location);
        this.left = location[0];
        this.top = (location[1]);
        Log.d(this.tag, "top = " + this.top);
        this.bottom = (this.top + this.surfaceView.getHeight());
        this.right = (this.left + this.surfaceView.getWidth());
        Log.d(this.tag, "bottom = " + this.bottom);

        // A new recognition thread starts each time the surface is created; it ends once running
        // is cleared by surfaceDestroyed or the back key.
        new Thread(this.recognizeRunnable).start();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(this.tag, "surface Destroyed");
        this.running = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getY() < this.top) || (event.getY() > this.bottom)) {
            return true;
        }
        if ((event.getX() < this.left) || (event.getX() > this.right)) {
            return true;
        }
        // Any touch inside the surface re-arms recognition and restarts the idle timer; prevTime
        // keeps the previous touch time for the gap checks below.
        this.recognizeEnabled = true;

        prevTime = lastTime;
        lastTime = System.currentTimeMillis();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 两次触摸间隔在100ms到1000ms之间时插入抬笔标记
                if ((this.lastTime - this.prevTime >= 1 * 100)
                        && (this.lastTime - this.prevTime <= 1 * 1000)) {
                    Log.d(this.tag, "X坐标=-1\tY坐标=0");
                    addPenUpMarker();
                }
                // The path uses surface-relative coordinates while the buffer gets raw event
                // coordinates; a down adds no buffer point, the first one comes with the next
                // move.
                path.moveTo(event.getX() - this.left, event.getY() - this.top);
                Log.d(this.tag, "X坐标=" + event.getX() + "\tY坐标=" + event.getY());
                drawing = true;
                // Drawing is posted to the handler; drawStroke redraws the whole accumulated path
                // each time.
                this.handler.post(this.drawRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.drawing) {
                    this.path.lineTo(event.getX() - this.left, event.getY() - this.top);
                    // Casting to short drops the fractional part of each coordinate.
                    addPoint((short) event.getX(), (short) event.getY());
                } else {
                    // A move while not drawing starts a new sub-path, using the same 100 to 1000
                    // ms rule for the pen-up marker as a down.
                    if ((this.lastTime - this.prevTime >= 1 * 100)
                            && (this.lastTime - this.prevTime <= 1 * 1000)) {
                        addPenUpMarker();
                    }
                    this.path.moveTo(event.getX() - this.left, event.getY() - this.top);
                    this.drawing = true;
                }
                this.handler.post(this.drawRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.drawing = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.running = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //清屏
    private synchronized void clearCanvas() {
        for (int i = 0; i < 4; i++) {
            try {
                if (this.holder != null) {
                    this.canvas = this.holder.lockCanvas();
                    Log.d("xj---", "clearCanvas");
                    bitmapCanvas.drawColor(0xffffffff);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    this.path.reset();
                    resetPoints();
                    this.hasData = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (this.canvas != null) {
                    this.holder.unlockCanvasAndPost(this.canvas);
                }
            }
            this.drawing = false;
        }
    }


    // 保存图片
    public void saveBitmap(Bitmap bitmap) throws IOException {
        // Writes the bitmap as a PNG stream into a file named by the current second under
        // FilePaths.imageDir, then records its path: into signPath1 if that is empty, otherwise
        // into signPath2. An IOException while writing propagates before any path is recorded.
        Date date = new Date();
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory() + FilePaths.imageDir);

        if (!file.exists()) {
            //按照指定的路径创建文件夹
            file.mkdirs();
        }
        File dirPicFile = new File(file, fileName);
        FileOutputStream outStream = new FileOutputStream(dirPicFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

        outStream.close();

        // The broadcast action is chosen by API level, and the URI given is the external storage
        // root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上系统使用这个方法处理图片
            broadcastMediaEvent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(Environment.getExternalStorageDirectory()));
        } else {
            broadcastMediaEvent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(Environment.getExternalStorageDirectory()));
        }
        final String signPath = Environment.getExternalStorageDirectory() +
                FilePaths.imageDir + File.separator + fileName;
        if (TextUtils.isEmpty(signPath1)) {
            signPath1 = signPath;
        } else {
            signPath2 = signPath;
        }
    }

    public void broadcastMediaEvent(String action, Uri data) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(data);
        sendBroadcast(intent);
    }

    private void drawStroke() {
        try {
            if (this.holder != null) {
                this.canvas = this.holder.lockCanvas();
                // Flag value 3 sets Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG on every
                // draw.
                this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                this.paint.setAntiAlias(true);
                this.paint.setColor(0xff000000);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(10.0F);
                this.canvas.drawPath(this.path, this.paint);

                // The same black 10-pixel stroke goes into the bitmap so the saved image matches
                // what is shown.
                bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                bitmapCanvas.drawPath(path, paint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.canvas != null) {
                this.holder.unlockCanvasAndPost(this.canvas);
            }
        }


    }

    /**
     * Creates the dictionary folder synchronously, then copies the asset in 1024-byte chunks on a
     * new thread; failures are only printed and both streams are closed in every case.
     */
    private void copyAssetToFile(final String fileName) {
        String dicDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "sinovoice" + File.separator + this.getPackageName() + File.separator + "dic" + File.separator;
        File dirFile = new File(dicDirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        final File outFile = new File(dirFile, fileName);
        new Thread() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(outFile);
                    in = getAssets().open(fileName);
                    byte[] buffer = new byte[1024];
                    for (int size = in.read(buffer); size > 0; size = in.read(buffer)) {
                        out.write(buffer, 0, size);
                    }
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        }.start();
    }

    /**
     * Prints rather than throws an IOException, so failing to close one stream does not skip
     * closing the other.
     */
    private void closeQuietly(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets a recognition thread started by a later surfaceCreated keep looping; this method
        // starts no thread itself.
        this.running = true;
    }

    @Override
    protected void onDestroy() {

        // Engines go first; pending draw posts and recognition results are then dropped so no
        // handler callback runs after the bitmap below is recycled.
        releaseEngines();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // bitmap is made in surfaceCreated, which may not have come
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        httpManager.release();
    }

    /**
     * Places second to the right of first on a canvas as wide as both and as tall as the taller,
     * clears both paths, then saves, which records the result as the new signPath1. Example: with
     * a 1080-pixel-wide surface, three accepted characters give a 3240-pixel-wide image.
     */
    private void mergeAndSave(Bitmap first, Bitmap second) throws IOException {
        Bitmap merged = Bitmap.createBitmap(first.getWidth() + second.getWidth(),
                Math.max(first.getHeight(), second.getHeight()), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, first.getWidth(), 0, null);
        signPath1 = signPath2 = null;
        saveBitmap(merged);
        if (!merged.isRecycled()) {
            merged.recycle();
        }
    }

    private void releaseEngines() {
        // Each helper is null if initEngines has not run.
        if (this.hwrHelper != null) {
            this.hwrHelper.release();
        }
        if (this.cloudHelper != null) {
            this.cloudHelper.release();
        }
    }

    /**
     * Set in onCreate and released in onDestroy; used for the applyType 3 upload.
     */
    private RequestManager httpManager;
    private int applyType;
    private String orderId;
}
