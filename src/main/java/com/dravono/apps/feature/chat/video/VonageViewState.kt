/*
 * Screen state posted by the view model: tiles in streams, rows in participants, local publish
 * flags, and an error message exposed through ErrorState.
 */
package com.dravono.apps.feature.chat.video

import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.ui.base.ErrorState

data class VonageViewState(
    val connectionStatus: ConnectionStatus = ConnectionStatus.IDLE,
    val streams: List<VideoItem> = emptyList(),
    val participants: List<VideoParticipant> = emptyList(),
    val hasVideo: Boolean = false,
    val hasAudio: Boolean = false,
    val isModeratedStage: Boolean = false,
    override val errorMessage: String? = null,
    val liveDiscussion: Discussion? = null
) : ErrorState
