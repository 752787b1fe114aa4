/*
 * Builds the social media section from stored entries: each entry goes through
 * SocialNetworkConverter, null results are dropped, and the rest is wrapped only when
 * nullIfEmptyCollection returns it rather than null.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.model.SocialNetwork
import com.dravono.apps.feature.bravano.details.model.SocialMediaSection

class SocialNetworksSectionConverter(
  private val socialMediaConverter: SocialNetworkConverter
) {

  fun convert(
    socialNetworks: List<SocialNetwork>
                             ): SocialMediaSection? =
      socialNetworks.mapNotNull(socialMediaConverter::convert)
          .nullIfEmptyCollection()?.let(::SocialMediaSection)

}
