/*
 * Converts between the profile's SocialNetwork and the domain SocialNetworkKind. Both directions
 * treat LinkedIn and Google Plus specially and otherwise match constants by name.
 */
package social

import com.dravono.apps.core.data.model.SocialNetworkKind

/**
 * A social network as profiles show and edit it; LinkedIn links are a person's or a company's.
 */
enum class SocialNetwork {
    LINKED_IN_PERSONAL,
    LINKED_IN_COMPANY,
    TWITTER,
    FACEBOOK,
    SKYPE,
    GOOGLE_PLUS,
    YOUTUBE,
    VIMEO,
    INSTAGRAM,
    PINTEREST,
    TUMBLR,
    FLICKR,
    SOUNDCLOUD,
    FOURSQUARE,
    GITHUB,
    DRIBBBLE;

    /**
     * Both LinkedIn values map to LINKEDIN, so going to the domain loses the personal or company
     * choice. Any other constant needs a SocialNetworkKind of the same name, or valueOf throws
     * IllegalArgumentException.
     */
    fun toDomainModel(): SocialNetworkKind = when (this) {
        LINKED_IN_PERSONAL, LINKED_IN_COMPANY -> SocialNetworkKind.LINKEDIN
        GOOGLE_PLUS -> SocialNetworkKind.GOOGLEPLUS
        else -> SocialNetworkKind.valueOf(name)
    }

    companion object {
        fun create(kind: SocialNetworkKind, isPersonal: Boolean): SocialNetwork = when (kind) {
            // isPersonal is read only for LinkedIn.
            SocialNetworkKind.LINKEDIN -> if (isPersonal) LINKED_IN_PERSONAL else LINKED_IN_COMPANY
            SocialNetworkKind.GOOGLEPLUS -> GOOGLE_PLUS
            else -> valueOf(kind.name)
        }
    }
}
