/*
 * For each start request, streams the URL into a file under the app's external files directory on
 * a new thread, hands the file to AppUtils.installApk, then stops the service for that request.
 */
package com.altevia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.altevia.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the APK named by the extras "downloadUrl" and "fileName", then installs it.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final File file = new File(getExternalFilesDir(null), intent.getStringExtra("fileName"));
        // Network I/O runs off the main thread, where Android refuses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(downloadUrl).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    AppUtils.installApk(DownloadService.this, file.getPath());
                } catch (Exception e) {
                    // A failed download or write is only logged and no install is attempted.
                    AppUtils.log(DownloadService.class, e);
                }
                // stopSelf(startId) stops the service only if no later start request has arrived,
                // so a running download is not cut off by an earlier one ending.
                stopSelf(startId);
            }
        }).start();
        // The service is not restarted after its process is killed, so an interrupted download is
        // dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
