/*
 * Builds a block by delegating to DirectionsState.createBlock with the given Gson instance and
 * application context.
 */
package com.dravono.apps.feature.people.person.block;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class PersonBlockProvider implements zx.d_2 {
    public static ExhibitorSection block(DirectionsState directionsState,
                                         Gson gson,
                                         Context appContext) {
        // checkNotNullFromProvides throws NullPointerException instead of passing a null block on
        // to the caller.
        return Preconditions.checkNotNullFromProvides(directionsState.createBlock(gson, appContext));
    }
}
