package com.dravono.apps.core.data.model

/** The social networks a profile can link to. */
enum class SocialNetworkKind {
    LINKEDIN,
    TWITTER,
    FACEBOOK,
    SKYPE,
    GOOGLEPLUS,
    YOUTUBE,
    VIMEO,
    INSTAGRAM,
    PINTEREST,
    TUMBLR,
    FLICKR,
    SOUNDCLOUD,
    FOURSQUARE,
    GITHUB,
    DRIBBBLE,
}
