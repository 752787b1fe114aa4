package com.dravono.apps.feature.community.details

/**
 * What a community's page starts from (its view model's init data): the community's id.
 */
data class MeetingInvitationRepository(val communityId: String)
