/*
 * Stand-in for the TopOn ad service's error: why a load failed.
 */
package com.anythink.core.api;

public class AdError {

    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "AdError: " + desc;
    }
}
