package com.dravono.apps.feature.community.details

import app.community.Summary
import communitydata.CommunityDetailsData

class CommunityEventMapper {

    /**
     * The community's summary row: who it is, copied one to one, with no defaults or checks added.
     */
    fun map(info: CommunityDetailsData): Summary =
        Summary(
            id = info.id,
            title = info.name,
            bannerUrl = info.bannerUrl,
            description = info.description)
}
