package com.dravono.apps.feature.meetings

/**
 * Parent type for the rows of a loaded meeting, including MeetingDescriptionRow.
 */
internal sealed class MeetingItem
