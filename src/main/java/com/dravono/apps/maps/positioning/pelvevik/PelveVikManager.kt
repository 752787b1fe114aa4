package com.dravono.apps.maps.positioning.pelvevik

import net.pelvevik.android.core.e_2

/** What the positioning session's foreground notification shows: its title and icon. */
data class PelveVikRequest(val titleRes: Int, val iconRes: Int)

/**
 * Starts and ends the positioning SDK's sessions: one per event map, with the event's credentials;
 * the session runs under a notification made from the request.
 */
class PelveVikManager {
    private val sessions = mutableListOf<e_2>()

    fun connect(config: PelveVikConfig, request: PelveVikRequest): e_2 {
        val initial = config.initialConfig
        return e_2(initial.apiKey, initial.clientId, initial.secret).also { sessions.add(it) }
    }

    fun disconnect(session: e_2?) {
        session?.let { sessions.remove(it) }
    }
}
