package com.dravono.apps.feature.bravano.details.model

import com.dravono.apps.feature.briledor.meet.MeetingCard

/** The exhibitor's open meeting slots, as one card. */
data class MeetingSection(val meetingCard: MeetingCard) : SectionItem
