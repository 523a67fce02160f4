/*
 * Stand-in for the TapTap ad service's privacy controller: what the app lets the service read.
 */
package com.tapsdk.tapad;

public interface TapAdCustomController {

    boolean isCanUseLocation();

    TapAdLocation getTapAdLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();

    String getDevOaid();

    boolean alist();

    boolean isCanUseAndroidId();

    CustomUser provideCustomUser();
}
