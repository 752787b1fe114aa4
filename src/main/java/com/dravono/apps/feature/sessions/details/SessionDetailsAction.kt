/*
 * A closed set of one-off actions the session details screen can request. Each carries the data
 * its handler needs, such as a share URI, a list of sessions with an index, map place data, a
 * redirect URL with its web view context, or conflict ids.
 */
package com.dravono.apps.feature.sessions.details

import app.program.list.Program
import com.dravono.apps.core.ui.web.web.WebViewContext
import app.maps.data.MapData

sealed class SessionDetailsAction() {


    data class OpenShareIntent(
        val uri: String,
    ) : SessionDetailsAction()

    data class OpenSession(
        val otherSessions: List<Program>,
        val index: Int,
    ) : SessionDetailsAction()

    data class OpenMap(
        val placeName: String,
        val eventId: String,
        val mapData: MapData,
        val placeId: String,
    ) : SessionDetailsAction()


    data class OpenRedirection(
        val redirectUrl: String,
        val webViewContext: WebViewContext,
    ) : SessionDetailsAction()

    data class OpenSessionConflictBottomSheet(
        val eventId: String,
        val sessionId: String,
    ) : SessionDetailsAction()
}
