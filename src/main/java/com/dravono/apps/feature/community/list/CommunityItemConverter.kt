/*
 * Copies the five fields of a CommunityData record one-to-one into a Community item, with no field
 * transformed, defaulted or checked.
 */
package com.dravono.apps.feature.community.list

import app.community.Community
import app.data.CommunityData
import javax.inject.Inject

class CommunityItemConverter @Inject constructor() {
    fun convert(data: CommunityData): Community {
        return Community(
            id = data.id,
            name = data.name,
            logoUrl = data.logoUrl,
            bannerUrl = data.bannerUrl,
            description = data.description,
        )
    }
}
