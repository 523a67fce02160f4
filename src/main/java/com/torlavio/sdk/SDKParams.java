package com.torlavio.sdk;

import java.util.Properties;

/**
 * The SDK's parameters, read from the asset sdk_params.properties.
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        // Tests for the key only; a key with an empty value still counts.
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public long getLong(String key) {
        // A missing key throws NullPointerException. Surrounding spaces are allowed, so " 42 "
        // gives 42.
        return Long.parseLong(getString(key).trim());
    }
}
