package com.torlavio.sdk;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace is not empty, so " " gives false.
        return str == null || str.length() == 0;
    }
}
