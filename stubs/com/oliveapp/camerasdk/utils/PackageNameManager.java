package com.oliveapp.camerasdk.utils;

/**
 * Stand-in for the oliveapp camera SDK's PackageNameManager: the package whose resources the
 * camera module looks up by name; the stand-in camera module looks up none.
 */
public class PackageNameManager {

    public static void setPackageName(String name) {
    }
}
