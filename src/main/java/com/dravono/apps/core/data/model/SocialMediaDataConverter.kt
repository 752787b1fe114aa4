/*
 * Maps one API social-network fragment into the app's SocialNetwork. SocialNetworkMapper supplies
 * the kind from the fragment's type, and the fragment's profile is copied in as the name.
 */
package com.dravono.apps.core.data.model

import com.dravono.apps.core.data.SocialNetworkMapper
import com.dravono.apps.android.coreapi.fragment.SocialNetwork as SocialNetworkFragment

/** Turns the API's social-network fragment into the profile's link. */
class SocialMediaDataConverter(
    private val socialNetworkMapper: SocialNetworkMapper,
) {

    fun convert(socialNetwork: SocialNetworkFragment): SocialNetwork =
        SocialNetwork(
            kind = socialNetworkMapper.toSocialNetworkType(socialNetwork.type),
            name = socialNetwork.profile,
        )
}
