/*
 * Converts between the API enum Core_SocialNetworkEnum and the app's SocialNetworkKind. kindOf is
 * the single mapping table. The reverse lookup enumByType is built from it once, when the
 * companion object is initialised, by running kindOf over every enum entry and keeping only
 * non-null results.
 */
package com.dravono.apps.core.data

import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum
import com.dravono.apps.core.data.model.SocialNetworkKind

class SocialNetworkMapper {

    /**
     * Throws IllegalArgumentException for any kind that no enum entry maps to through kindOf.
     */
    fun toSocialNetworkEnum(socialNetworkType: SocialNetworkKind): Core_SocialNetworkEnum =
        requireNotNull(enumByType[socialNetworkType])

    fun toSocialNetworkType(socialNetworkType: Core_SocialNetworkEnum): SocialNetworkKind? = kindOf(socialNetworkType)

    private companion object {
        private val enumByType = Core_SocialNetworkEnum.entries.associateNotNull { kindOf(it) }

        // Like associateBy, but skips elements whose key is null
        private fun <T, K> Iterable<T>.associateNotNull(keySelector: (T) -> K?): Map<K, T> = buildMap {
            for (element in this@associateNotNull) {
                // A null key skips the element, and a repeated key keeps the last element put.
                val key = keySelector(element) ?: continue
                put(key, element)
            }
        }

        // The when has no else branch, so adding an enum entry fails compilation until it is
        // mapped here. VINE, VIADEO and UNKNOWN__ map to null, so they have no reverse entry.
        fun kindOf(socialNetworkType: Core_SocialNetworkEnum): SocialNetworkKind? = when (socialNetworkType) {
            Core_SocialNetworkEnum.LINKEDIN -> SocialNetworkKind.LINKEDIN
            Core_SocialNetworkEnum.TWITTER -> SocialNetworkKind.TWITTER
            Core_SocialNetworkEnum.FACEBOOK -> SocialNetworkKind.FACEBOOK
            Core_SocialNetworkEnum.SKYPE -> SocialNetworkKind.SKYPE
            Core_SocialNetworkEnum.GOOGLEPLUS -> SocialNetworkKind.GOOGLEPLUS
            Core_SocialNetworkEnum.YOUTUBE -> SocialNetworkKind.YOUTUBE
            Core_SocialNetworkEnum.VIMEO -> SocialNetworkKind.VIMEO
            Core_SocialNetworkEnum.INSTAGRAM -> SocialNetworkKind.INSTAGRAM
            Core_SocialNetworkEnum.PINTEREST -> SocialNetworkKind.PINTEREST
            Core_SocialNetworkEnum.TUMBLR -> SocialNetworkKind.TUMBLR
            Core_SocialNetworkEnum.FLICKR -> SocialNetworkKind.FLICKR
            Core_SocialNetworkEnum.SOUNDCLOUD -> SocialNetworkKind.SOUNDCLOUD
            Core_SocialNetworkEnum.FOURSQUARE -> SocialNetworkKind.FOURSQUARE
            Core_SocialNetworkEnum.GITHUB -> SocialNetworkKind.GITHUB
            Core_SocialNetworkEnum.DRIBBBLE -> SocialNetworkKind.DRIBBBLE
            Core_SocialNetworkEnum.VINE,
            Core_SocialNetworkEnum.VIADEO,
            Core_SocialNetworkEnum.UNKNOWN__ -> null
        }
    }
}
