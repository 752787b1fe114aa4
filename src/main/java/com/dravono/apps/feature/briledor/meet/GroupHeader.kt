package com.dravono.apps.feature.briledor.meet

/**
 * A hall's header in the place step's list.
 */
data class GroupHeader(val title: String) : MeetingBase()
