/*
 * Groups the details, Bravano, connection info, custom field and about me sections into one value.
 * Each card section is nullable so it can be absent, while customFieldsSections is always a list
 * that may be empty.
 */
package com.dravono.apps.feature.people.person.generators

import com.dravono.apps.feature.people.person.AboutMeSection
import com.dravono.apps.feature.people.person.ConnectionInfoSection
import com.dravono.apps.feature.people.person.CustomFieldItem
import com.dravono.apps.feature.people.person.DetailsCardSection
import com.dravono.apps.feature.people.person.BravanoSection

data class CommonSections(
    val detailsCardSection: DetailsCardSection?,
    val bravanoCardSection: BravanoSection?,
    val contactInfoCardSection: ConnectionInfoSection?,
    val customFieldsSections: List<CustomFieldItem>,
    val aboutMeSection: AboutMeSection?
)
