package com.dravono.apps.feature.bravano;

/** The activity component's injector of the exhibitor screens' host, as Hilt generates it. */
public interface BravanoScreen {
    void injectBravanoActivity(BravanoActivity activity);
}
