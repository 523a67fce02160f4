package com.torlavio.sdk.gg.topon.nativead;

import android.view.View;

import com.torlavio.sdk.gg.AdInst;

/**
 * Close button of the native ads' layouts: the ad hides.
 */
class CloseClickListener implements View.OnClickListener {
    final AdInst owner;

    CloseClickListener(AdInst owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Goes through hide, so the ad's own hide hook does the work.
        owner.hide();
    }
}
