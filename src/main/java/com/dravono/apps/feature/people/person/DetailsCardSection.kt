package com.dravono.apps.feature.people.person

import info.SimpleInfoRow
import social.SocialMediaItem

/**
 * The contact card: social links, contact rows (email, phones, website, addresses) and the scanned
 * business card; in edit mode it shows even when empty, with its add buttons.
 */
data class DetailsCardSection(
    val socialMediaItems: List<SocialMediaItem>?,
    val details: List<SimpleInfoRow>?,
    val businessCardUrl: String?,
    val isEditable: Boolean,
) : PersonSection() {

    val isEmpty: Boolean
        get() = socialMediaItems.isNullOrEmpty() && details.isNullOrEmpty() && businessCardUrl.isNullOrBlank()
}
