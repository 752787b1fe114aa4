/*
 * Maps a stored social network entry to a social media item whose identifier is the entry's name;
 * a missing kind or a missing name gives null instead of an item.
 */
package com.dravono.apps.feature.bravano.details.sections

import javax.inject.Inject

import com.dravono.apps.core.data.model.SocialNetwork
import social.SocialMediaItem

class SocialNetworkConverter @Inject constructor() {

  fun convert(socialNetwork: SocialNetwork): SocialMediaItem? =
      socialNetwork.kind?.let {
        social.SocialNetwork.create(it, true)
      }?.let {
        socialNetwork.name?.let { name ->
          SocialMediaItem(
              identifier = name,
              network = it
                                )
        }
      }

}
