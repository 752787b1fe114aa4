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
     * Converts deep-link data into a navigable [ParcelizedTarget].
     *
     * @param linkEntity the entity type segment of the link (e.g., "feed", "maps", "my-visit")
     * @param id the segment following the entity type
     * @param subId the optional segment following [id]
     * @param queryParameterProvider returns the value of a query parameter of the link
     * @return [ParcelizedTarget] or null if [linkEntity] is unrecognized
     */
    fun resolveLink(
        linkEntity: String,
        id: String,
        subId: String?,
        queryParameterProvider: (String) -> String?
    ): ParcelizedTarget? = when (linkEntity) {
        "my-visit" -> ParcelizedTarget.EventTarget.MyVisitTarget(
            myVisitTypeResolver.fromSlug(id)
        )

        "feed" -> ParcelizedTarget.EventTarget.EntityListTarget.FeedTarget(id)
        "person" -> ParcelizedTarget.EntityTarget.PersonTarget(id)
        "exhibitor" -> ParcelizedTarget.EntityTarget.ExhibitorTarget(ExhibitorQuery(id, false, null))
        "product" -> ParcelizedTarget.EntityTarget.ProductDetailTarget(id)
        "planning" -> ParcelizedTarget.EntityTarget.PlanningTarget(id)

        "bravano" ->
            ParcelizedTarget.EventTarget.EntityListTarget.BravanoTarget(id)

        "plannings" ->
            ParcelizedTarget.EventTarget.EntityListTarget.PlanningsTarget(id)

        "products" ->
            ParcelizedTarget.EventTarget.EntityListTarget.ProductListTarget(id, subId)

        "people" ->
            ParcelizedTarget.EventTarget.EntityListTarget.PeopleTarget(id)

        "chatrooms" ->
            ParcelizedTarget.EventTarget.EntityListTarget.ChatroomsTarget(id)

        "webview" ->
            ParcelizedTarget.EventTarget.EntityListTarget.WebViewTarget(
                id
            )

        "maps" -> ParcelizedTarget.EventTarget.MapTarget(id, queryParameterProvider("initialExternalId"))

        else -> null
    }
}
