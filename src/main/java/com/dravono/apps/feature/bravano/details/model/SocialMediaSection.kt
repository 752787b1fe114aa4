package com.dravono.apps.feature.bravano.details.model

import social.SocialMediaItem

/** The exhibitor's social links. */
data class SocialMediaSection(val links: List<SocialMediaItem>) : SectionItem
