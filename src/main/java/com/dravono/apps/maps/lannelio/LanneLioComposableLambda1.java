package com.dravono.apps.maps.lannelio;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.i_2;

import expodata.MapOptions;

import mapui.MapLabels;

/**
 * Holds the ten arguments for LanneLioMapWithDefaults so the call can be repeated with each new
 * Composer.
 */
public final class LanneLioComposableLambda1 implements t00.o_2 {

    public final i_2 modifier;
    public final FocusAction state;
    public final String title;
    public final MapOptions mapData;
    public final LocationProviderFactory theme;
    public final PositioningSystemConfig colors;
    public final MapLabels labels;
    public final LanneLioMapCallbacks listener;
    public final int padding;
    public final int spacing;


    public LanneLioComposableLambda1(i_2 modifier, FocusAction state, String title, MapOptions mapData, LocationProviderFactory theme, PositioningSystemConfig colors, MapLabels labels, LanneLioMapCallbacks listener, int padding, int spacing) {
        this.modifier = modifier;
        this.state = state;
        this.title = title;
        this.mapData = mapData;
        this.theme = theme;
        this.colors = colors;
        this.labels = labels;
        this.listener = listener;
        this.padding = padding;
        this.spacing = spacing;
    }

    /**
     * Argument order must match LanneLioMapWithDefaults. padding and spacing are both int, so
     * swapping them would still compile. m must be a Composer and changed an Integer.
     */
    @Override
    public final Object invoke(Object m, Object changed) {
        return LanneLioMapKt.LanneLioMapWithDefaults(modifier, state, title, mapData, theme, colors, labels, listener, padding, spacing, (Composer) m, (Integer) changed);
    }
}
