/*
 * Stand-in for the TopOn ad service's ad info: which placement an event came from.
 */
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo: " + placementId;
    }
}
