package app.deeplink

/**
 * Entity names match exactly and case-sensitively, and an unknown one yields null rather than an
 * error. Only "products" uses the sub id, and only "maps" reads a query parameter,
 * initialExternalId. For "my-visit" the id is a tab slug; an unknown slug still gives a
 * MyVisitTarget, with a null tab.
 */
class LinkResolver(
    private val myVisitTypeResolver: MyVisitTabResolver
) {
    /**
     * Converts deep-link data into a navigable [DeepLinkTarget].
     *
     * @param linkEntity the entity type segment of the link (e.g., "feed", "maps", "my-visit")
     * @param id the segment following the entity type
     * @param subId the optional segment following [id]
     * @param queryParameterProvider returns the value of a query parameter of the link
     * @return [DeepLinkTarget] or null if [linkEntity] is unrecognized
     */
    fun resolveLink(
        linkEntity: String,
        id: String,
        subId: String?,
        queryParameterProvider: (String) -> String?
    ): DeepLinkTarget? = when (linkEntity) {
        "my-visit" -> DeepLinkTarget.EventTarget.MyVisitTarget(
            myVisitTypeResolver.fromSlug(id)
        )

        "feed" -> DeepLinkTarget.EventTarget.EntityListTarget.FeedTarget(id)
        "person" -> DeepLinkTarget.EntityTarget.PersonTarget(id)
        "exhibitor" -> DeepLinkTarget.EntityTarget.ExhibitorTarget(ExhibitorQuery(id, false, null))
        "product" -> DeepLinkTarget.EntityTarget.ProductDetailTarget(id)
        "planning" -> DeepLinkTarget.EntityTarget.PlanningTarget(id)

        "bravano" ->
            DeepLinkTarget.EventTarget.EntityListTarget.BravanoTarget(id)

        "plannings" ->
            DeepLinkTarget.EventTarget.EntityListTarget.PlanningsTarget(id)

        "products" ->
            DeepLinkTarget.EventTarget.EntityListTarget.ProductListTarget(id, subId)

        "people" ->
            DeepLinkTarget.EventTarget.EntityListTarget.PeopleTarget(id)

        "chatrooms" ->
            DeepLinkTarget.EventTarget.EntityListTarget.ChatroomsTarget(id)

        "webview" ->
            DeepLinkTarget.EventTarget.EntityListTarget.WebViewTarget(
                id
            )

        "maps" -> DeepLinkTarget.EventTarget.MapTarget(id, queryParameterProvider("initialExternalId"))

        else -> null
    }
}
