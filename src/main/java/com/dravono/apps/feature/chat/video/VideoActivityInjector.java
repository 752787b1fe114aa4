/*
 * Contract that VideoHiltActivity casts its component to, to inject a VonageVideoActivity.
 */
package com.dravono.apps.feature.chat.video;

public interface VideoActivityInjector {
    void injectVideoActivity(VonageVideoActivity videoActivity);
}
