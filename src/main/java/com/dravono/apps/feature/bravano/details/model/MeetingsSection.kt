package com.dravono.apps.feature.bravano.details.model

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSection

/** The user's booked meetings with the exhibitor, as one meeting-list card. */
data class MeetingsSection(val data: MeetingListSection) : SectionItem
