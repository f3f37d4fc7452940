package com.oliveapp.face.idcardcaptorsdk.a;

import android.content.Context;
import android.os.Handler;

import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.idcardcaptorsdk.a.b.c;

/**
 * Stand-in for the oliveapp ID-card captor (obfuscated b): it cannot find a card in a frame, so it
 * takes the first frame lit well enough, as JPEG, and hints "too dark" (code 1) for the others.
 * The listener is called on the handler given to a(Context, Handler, d).
 */
public class b_2 {

    private Handler handler;
    private d listener;
    private boolean captured;

    public void a(Context context, Handler handler, d listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void a(byte[] nv21, int width, int height) {
        if (captured) {
            return;
        }
        final d target = listener;
        if (!CameraUtil.isLit(nv21, width, height)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.a(c.TOO_DARK);
                }
            });
            return;
        }
        captured = true;
        final a_2 result = new a_2();
        result.a = CameraUtil.toJpeg(nv21, width, height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.a(result);
            }
        });
    }

    public void a() {
        listener = null;
    }
}
