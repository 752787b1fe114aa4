/*
 * Function object that builds the map view for a given Android Context. It captures the location
 * providers, map key, callbacks, coroutine scope and map options when it is constructed. Each
 * invoke passes these, together with the supplied context, to LanneLioMapKt.createMapView and
 * returns the result.
 */
package com.dravono.apps.maps.lannelio;

import android.content.Context;

import com.dravono.apps.maps.lannelio.location.DelegatingLocationProvider;
import com.dravono.apps.maps.lannelio.location.LanneLioLocationProvidersRegister;

import expodata.MapOptions;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * A raw Function1, so the argument and result are untyped.
 */
public final class LanneLioContextFactory implements Function1 {

    public final LanneLioLocationProvidersRegister locationSource;
    public final DelegatingLocationProvider locationHelper;
    public final String mapKey;
    public final LanneLioMapCallbacks callbacks;
    public final CoroutineScope scope;
    public final MapOptions mapOptions;

    /**
     * The same captured instances are handed to every view it creates.
     */
    public LanneLioContextFactory(LanneLioLocationProvidersRegister locationSource, DelegatingLocationProvider locationHelper, String mapKey, LanneLioMapCallbacks callbacks, CoroutineScope scope, MapOptions mapOptions) {
        this.locationSource = locationSource;
        this.locationHelper = locationHelper;
        this.mapKey = mapKey;
        this.callbacks = callbacks;
        this.scope = scope;
        this.mapOptions = mapOptions;

    }

    @Override
    public final Object invoke(Object context) {
        // The cast throws ClassCastException if the argument is not a Context.
        return LanneLioMapKt.createMapView(locationSource, locationHelper, mapKey, callbacks, scope, mapOptions, (Context) context);
    }
}
