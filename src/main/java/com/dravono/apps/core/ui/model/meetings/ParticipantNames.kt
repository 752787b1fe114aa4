package com.dravono.apps.core.ui.model.meetings

/** The first names of a meeting with several participants, and how many more there are. */
data class ParticipantNames(
    val items: List<ParticipantRow>,
    val overflow: VideoGenerator,
)

data class ParticipantRow(
    val name: String,
    val isOrganizer: Boolean,
)

/** The "+N" after the names: NoOverflow when every participant is named. */
sealed class VideoGenerator {
    data class Overflow(val value: Int) : VideoGenerator()

    data object NoOverflow : VideoGenerator()
}
