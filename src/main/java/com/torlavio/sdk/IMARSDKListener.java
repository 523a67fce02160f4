package com.torlavio.sdk;

/**
 * Given by the game to receive the SDK's results.
 */
public interface IMARSDKListener {

    /**
     * Code 100 carries a reward video's result, with msg "1" or "0".
     */
    void onResult(int code, String msg);
}
