/*
 * Defines typed event keys for publication and fallback events, each created from its lowercase
 * name. Identifiers repeats those names as plain strings and adds two bad-network-mode names that
 * have no EventType constant here.
 */
package com.valsafen.android.api.event.player.theolive;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.y.d_2;

import zv.a_2;

public class TheoLiveEventTypes {
    public static final EventType<PublicationLoadStartEvent> PUBLICATIONLOADSTART = new d_2("publicationloadstart");
    public static final EventType<PublicationLoadedEvent> PUBLICATIONLOADED = new d_2("publicationloaded");
    public static final EventType<PublicationOfflineEvent> PUBLICATIONOFFLINE = new d_2("publicationoffline");
    public static final EventType<a_2> INTENTTOFALLBACK = new d_2("intenttofallback");

    /**
     * Each value matches the name given to the same-named EventType above, so string and typed
     * lookups agree.
     */
    public static class Identifiers {
        public static final String PUBLICATIONLOADED = "publicationloaded";
        public static final String PUBLICATIONLOADSTART = "publicationloadstart";
        public static final String PUBLICATIONOFFLINE = "publicationoffline";
        public static final String INTENTTOFALLBACK = "intenttofallback";
        public static final String ENTERBADNETWORKMODE = "enterbadnetworkmode";
        public static final String EXITBADNETWORKMODE = "exitbadnetworkmode";
    }
}
