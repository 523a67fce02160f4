package com.torlavio.sdk.gg;

public class AdEvent {

    public enum InstType {
        banner, video, nativeInters, inters, nativeBanner, splash
    }

    public enum LoadState {
        /**
         * AdInst moves from NONE to LOADING on load, then to LOADED or FAILED.
         */
        NONE, LOADING, LOADED, FAILED
    }
}
