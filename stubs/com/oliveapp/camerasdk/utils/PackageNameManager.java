package com.oliveapp.camerasdk.utils;

/**
 * Stand-in for the oliveapp camera SDK's PackageNameManager: the package whose resources the
 * camera module looks up by name.
 */
public class PackageNameManager {

    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
