package com.altevia.mfmoney.regist;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the project's wrapper of the handwriting recognition engine (the engine can't be
 * had): it cannot read ink, so it takes any written ink for each character of the capability's
 * dictionary (letter.dic for "hwr.local.letter", in CloudHelper's data path) and returns them as
 * the candidates; no ink gives "", a dictionary it can't read gives null.
 */
public class HwrHelper {

    private static final HwrHelper instance = new HwrHelper();

    private File dictionary;
    private String candidates;

    public static HwrHelper getInstance() {
        return instance;
    }

    /**
     * Returns 0, or -1 when the system init has not run.
     */
    public int init(Context context, String capKey) {
        File dataPath = CloudHelper.getInstance().dataPath;
        if (dataPath == null) {
            return -1;
        }
        dictionary = new File(dataPath, capKey.substring(capKey.lastIndexOf('.') + 1) + ".dic");
        candidates = null;
        return 0;
    }

    /**
     * points: x,y pairs, (-1,0) lifting the pen and (-1,-1) ending the writing.
     */
    public String recognize(short[] points, String capKey) {
        boolean ink = false;
        for (int i = 0; i + 1 < points.length; i += 2) {
            ink |= points[i] != -1;
        }
        if (!ink) {
            return "";
        }
        if (candidates == null && dictionary != null) {
            candidates = read(dictionary);
        }
        return candidates;
    }

    public void release() {
        dictionary = null;
        candidates = null;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
