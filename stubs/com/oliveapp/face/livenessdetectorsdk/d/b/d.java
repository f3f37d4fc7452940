package com.oliveapp.face.livenessdetectorsdk.d.b;

/**
 * Stand-in for the oliveapp liveness SDK's package-name store (obfuscated d): the package whose
 * resources the SDK screens look up by name.
 */
public class d {

    private static String packageName;

    public static boolean b() {
        return packageName != null;
    }

    public static void a(String name) {
        packageName = name;
    }

    public static String a() {
        return packageName;
    }
}
