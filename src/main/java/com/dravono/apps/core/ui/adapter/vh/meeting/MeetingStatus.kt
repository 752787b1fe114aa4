package com.dravono.apps.core.ui.adapter.vh.meeting

/**
 * Sealed, so a when over its subtypes can be exhaustive.
 */
sealed class MeetingStatus

