package com.altevia.global;

/**
 * Directories under external storage, each with a leading "/".
 */
public class FilePaths {

    /** Where the signature images are saved. */
    public static String imageDir = "/mfmoney/images";
}
