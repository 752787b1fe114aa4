package com.dravono.apps.feature.bravano.details.model

import ads.AdvertisementContent

/** The advert card at the end of an exhibitor's page. */
data class AdvertisementSection(val content: AdvertisementContent) : SectionItem
