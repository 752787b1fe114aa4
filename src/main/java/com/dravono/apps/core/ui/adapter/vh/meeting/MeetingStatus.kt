package com.dravono.apps.core.ui.adapter.vh.meeting

/**
 * Sealed, so a when over its subtypes can be exhaustive.
 */
sealed class MeetingStatus


/** Only the organizer's own row carries the actions, so only it offers them next to a time conflict. */
fun MeetingStatus.shouldShowActionButton(): Boolean = this is ActionStatus
