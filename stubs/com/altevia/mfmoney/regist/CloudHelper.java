package com.altevia.mfmoney.regist;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the project's wrapper of the handwriting engine's system init (the engine can't
 * be had): init keeps the data path the app installs the engine's files to.
 */
public class CloudHelper {

    private static final CloudHelper instance = new CloudHelper();

    File dataPath;

    public static CloudHelper getInstance() {
        return instance;
    }

    public int init(Context context) {
        dataPath = new File(Environment.getExternalStorageDirectory(),
                "sinovoice" + File.separator + context.getPackageName() + File.separator + "dic");
        return 0;
    }

    public void release() {
        dataPath = null;
    }
}
