package social

import java.io.Serializable

/** One social link of a profile: the network and the name on it (null when left empty). */
data class SocialMediaItem(
    val identifier: String?,
    val network: SocialNetwork,
) : Serializable
