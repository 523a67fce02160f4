package com.torlavio.sdk.gg;

/**
 * Given by the game to receive the events of its ads.
 */
public interface IAdListener {

    void onLoad(AdEvent.InstType type, boolean ok, String msg);

    void onShow(AdEvent.InstType type, boolean ok, String msg);

    void onHide(AdEvent.InstType type);

    void onClick(AdEvent.InstType type);

    /**
     * Called when a reward video closes; rewarded tells whether its reward came.
     */
    void onResult(AdEvent.InstType type, boolean rewarded);
}
