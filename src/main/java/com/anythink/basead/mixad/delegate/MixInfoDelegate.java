/*
 * Serves a mix ad's show view and data for the info-delegate interface: createShowView hands off
 * to the inherited viewCreator, and getAdData reads from whatever source setDataSource last
 * stored; each returns null while its target is unset.
 */
package com.anythink.basead.mixad.delegate;

public final class MixInfoDelegate extends MixAdDelegateBase implements com.anythink.core.common.mix.delegate.api.IMixInfoDelegate {

    private com.anythink.core.common.mix.data.api.MixDataSource dataSource;

    @Override
    public final com.anythink.core.common.mix.view.api.MixAdShowView createShowView() {
        try {
            if (viewCreator != null) {
                return viewCreator.createShowView();
            }
        } catch (Throwable e) {

        }
        // Reached when viewCreator is null or its call threw a Throwable, which is swallowed, so
        // both cases give null.
        return null;
    }

    @Override
    public final com.anythink.core.common.mix.data.api.MixAdData getAdData() {
        if (dataSource != null) {
            return dataSource.getAdData();
        }
        return null;
    }

    @Override
    public final void setDataSource(com.anythink.core.common.mix.data.api.MixDataSource dataSource) {
        this.dataSource = dataSource;
    }

}
