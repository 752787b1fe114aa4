package com.dravono.apps.maps.lannelio;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.i_2;

import expodata.MapOptions;

/**
 * Holds the twelve arguments for showLanneLioMapContent so the call can be repeated with each new
 * Composer.
 */
public final class LanneLioComposableLambda2 implements t00.o_2 {

    public final i_2 modifier;
    public final FocusAction state;
    public final String title;
    public final MapOptions mapData;
    public final HighlightState spec;
    public final DetailsState tokens;
    public final LocationProviderFactory theme;
    public final PositioningSystemConfig colors;
    public final LanneLioMapCallbacks listener;
    public final LanneLioBottomSheetCallbacks config;
    public final int count;
    public final int index;


    public LanneLioComposableLambda2(i_2 modifier, FocusAction state, String title, MapOptions mapData, HighlightState spec, DetailsState tokens, LocationProviderFactory theme, PositioningSystemConfig colors, LanneLioMapCallbacks listener, LanneLioBottomSheetCallbacks config, int count, int index) {
        this.modifier = modifier;
        this.state = state;
        this.title = title;
        this.mapData = mapData;
        this.spec = spec;
        this.tokens = tokens;
        this.theme = theme;
        this.colors = colors;
        this.listener = listener;
        this.config = config;
        this.count = count;
        this.index = index;
    }

    /**
     * Argument order must match showLanneLioMapContent. count and index are both int, so swapping
     * them would still compile. m must be a Composer and changed an Integer, or the casts throw.
     */
    @Override
    public final Object invoke(Object m, Object changed) {
        return LanneLioMapContentKt.showLanneLioMapContent(modifier, state, title, mapData, spec, tokens, theme, colors, listener, config, count, index, (Composer) m, (Integer) changed);
    }
}
