/*
 * Forwards show requests to a handler injected through setShowHandler. setShowHandler must be
 * called before show, since with no handler stored the request is dropped and the result listener
 * is never called.
 */
package com.anythink.basead.mixad.delegate;

import android.app.Activity;

public final class MixShowDelegate extends MixAdDelegateBase implements com.anythink.core.common.mix.delegate.api.IMixShowDelegate {

    private com.anythink.core.common.mix.show.api.MixShowHandler listener;

    @Override
    public final void show(Activity activity, com.anythink.core.basead.config.ShowConfig config, com.anythink.core.common.mix.show.api.MixShowHandler.ShowResultListener result) {
        if (listener != null) {
            this.listener.show(activity, config, result);
        }
    }

    @Override
    public final void setShowHandler(com.anythink.core.common.mix.show.api.MixShowHandler listener) {
        this.listener = listener;
    }

}
