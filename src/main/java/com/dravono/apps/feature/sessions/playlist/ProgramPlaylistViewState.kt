/*
 * Holds the playlist screen's state: an optional banner ad, the current session, the program list,
 * loading and empty flags, and the ErrorState message.
 */
package com.dravono.apps.feature.sessions.playlist

import app.advert.BannerAdvertSection
import app.program.list.Program
import com.dravono.apps.core.ui.base.ErrorState

data class ProgramPlaylistViewState(val ad: BannerAdvertSection? = null, val session: Program?, val playlist: List<Program>, val isLoading: Boolean = false, val isEmpty: Boolean = false, override val errorMessage: String? = null) : ErrorState
