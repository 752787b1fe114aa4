package communitydata

/**
 * Which community to load: by id, or by the slug of a link.
 */
sealed class CommunityQuery {
    data class ById(val communityId: String) : CommunityQuery()

    data class BySlug(val communitySlug: String) : CommunityQuery()
}
