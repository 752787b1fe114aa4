package com.dravono.apps.core.data.model

/** One social link of a profile: the network (null when the app knows no such network) and the profile name on it. */
data class SocialNetwork(
    val kind: SocialNetworkKind?,
    val name: String?,
)
