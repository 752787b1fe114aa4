/*
 * One-shot playlist events; an ad-open event carries the ad action to run.
 */
package com.dravono.apps.feature.sessions.playlist

import app.advert.AdAction

sealed class ProgramPlaylistEvent {
    data class AdOpenEvent(
        val bannerEvent: AdAction,
    ): ProgramPlaylistEvent()
}
