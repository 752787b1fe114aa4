package com.dravono.apps.feature.contacts;

/**
 * Images of the contacts screens.
 */
public final class ContactsDrawables {
    /** Shown above the text when there are no pending connections. */
    public static int assetsEmptyMatches = R.drawable.assets_empty_matches;
}
