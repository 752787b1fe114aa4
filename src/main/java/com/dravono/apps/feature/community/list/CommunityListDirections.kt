/*
 * Wraps the shared community-details navigation action so the list screen builds it from a
 * community id.
 */
package com.dravono.apps.feature.community.list

import androidx.navigation.NavDirections
import app.navigation2.NavActions

class CommunityListDirections {
    companion object {
        fun openCommunity(communityId: String): NavDirections {
            return NavActions.communityDetails(communityId)
        }
    }
}
