/*
 * Contract that VideoHiltFragment casts its component to, to inject a VideoFragment.
 */
package com.dravono.apps.feature.chat.video;

public interface VideoFragmentInjector {
    void injectFragment(VideoFragment fragment);
}
