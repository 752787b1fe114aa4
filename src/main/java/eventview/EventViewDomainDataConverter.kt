/*
 * Turns an EventViewFragment into one EventViewDomainData by finding which of its optional
 * sub-views is set and converting only that one. Each branch builds the shared BaseViewData from
 * that sub-view's eventView through baseViewDataConverter. Badge, map and redirect views go to
 * their own converters, and session display modes and visit tabs go through injected converters
 * too. Chat room, Bravano, people, feed and group views need nothing beyond base data. The result
 * is null when no sub-view is set or when the badge or map step returns null.
 */
package eventview

import dao.MyVisitTabConverter
import com.dravono.apps.android.coreapi.fragment.BadgeEventView
import com.dravono.apps.android.coreapi.fragment.EventViewFragment
import com.dravono.apps.android.coreapi.type.Core_BadgeTypeEnum

class EventViewDomainDataConverter(
    private val baseViewDataConverter: BaseViewDataConverter,
    private val mapEventDataConverter: MapEventDataConverter,
    private val redirectEventDataConverter: RedirectEventDataConverter,
    private val badgesDomainDataConverter: BadgeDomainDataConverter,
    private val sessionDisplayModeConverter: SessionDisplayModeConverter,
    private val myVisitTabConverter: MyVisitTabConverter
) {
    /**
     * Builds the base data first, then picks the content by badge type. It returns null only for a
     * FILE badge with an empty list, and toEventViewDomainData then returns null for the whole
     * fragment.
     */
    private fun toBadgeViewDomainData(badgeView: BadgeEventView): BadgeEventViewDomainData? {
        val badgeBaseViewData = baseViewDataConverter.toBaseViewData(badgeView.eventView)
        // Any badge type other than FILE and BADGE_TEMPLATE falls to the else branch and keeps the
        // full badge list as code details.
        val badgeDetails = when(badgeView.badgeType) {
            Core_BadgeTypeEnum.FILE  -> {
                // A FILE view uses only the first badge's URL and ignores any further badges. An
                // empty list makes this method return null.
                val fileBadge = badgeView.badges.firstOrNull() ?: return null
                badgesDomainDataConverter.toFileDetails(fileBadge.url)
            }
            // Template views ignore the badge list and carry only the BadgeTemplate singleton.
            Core_BadgeTypeEnum.BADGE_TEMPLATE -> badgesDomainDataConverter.toTemplateDetails()
            else -> badgesDomainDataConverter.toBadgesDetails(badgeView.badges)
        }

        return BadgeEventViewDomainData(
            baseData = badgeBaseViewData,
            badgeDetails = badgeDetails
        )
    }

    fun toEventViewDomainData(fragment: EventViewFragment): EventViewDomainData? {
        val badgeEventView = fragment.badgeEventView
        val chatroomEventView = fragment.chatroomEventView
        val bravanoEventView = fragment.bravanoEventView
        val mapsEventView = fragment.mapsEventView
        val myVisitEventView = fragment.myVisitEventView
        val peopleListEventView = fragment.peopleListEventView
        val programEventView = fragment.programEventView
        val redirectEventView = fragment.redirectEventView
        val productsEventView = fragment.productsEventView
        val feedEventView = fragment.feedEventView
        val groupEventView = fragment.groupEventView
        // The checks run in this order and the first non-null sub-view wins, so a fragment with
        // both a badge view and a map view yields only the badge data. When the badge or map
        // conversion returns null, the result is null and the later branches are not tried.
        return when {
            badgeEventView != null -> toBadgeViewDomainData(badgeEventView)
            chatroomEventView != null -> {
                val chatroomBaseViewData = baseViewDataConverter.toBaseViewData(chatroomEventView.eventView)
                ChatRoomView(chatroomBaseViewData)
            }
            bravanoEventView != null -> {
                val bravanoBaseViewData = baseViewDataConverter.toBaseViewData(bravanoEventView.eventView)
                BravanoView(bravanoBaseViewData)
            }
            mapsEventView != null -> mapEventDataConverter.toMapEventViewDomainData(mapsEventView)
            myVisitEventView != null -> {
                val myVisitBaseData = baseViewDataConverter.toBaseViewData(myVisitEventView.eventView)
                // mapNotNull drops every tab the converter turns into null, so the tab list can be
                // shorter than the source or empty.
                val tabs = myVisitEventView.tabs.mapNotNull { tabCoreData ->
                   myVisitTabConverter.toMyVisitTabType(tabCoreData)
                }
                BrileDorView(myVisitBaseData, tabs)

            }
            peopleListEventView != null -> {
                val peopleListBaseViewData = baseViewDataConverter.toBaseViewData(peopleListEventView.eventView)
                PeopleView(peopleListBaseViewData)
            }
            programEventView != null -> {
                // displayMode is null when the API sends UNKNOWN__, as SessionDisplayModeConverter
                // maps that value to null.
                VideoEventView(
                    baseData = baseViewDataConverter.toBaseViewData(programEventView.eventView),
                    displayMode = sessionDisplayModeConverter.toDisplayMode(programEventView.displayMode)
                )
            }
            redirectEventView != null -> redirectEventDataConverter.toRedirectEventViewDomainData(
                redirectEventView
            )
            productsEventView != null -> {
                // The category id is null when the category is not the Core_ProductCategory
                // variant or its productCategory is null.
                ProductListView(
                    baseViewDataConverter.toBaseViewData(productsEventView.eventView),
                    productsEventView.category.onCore_ProductCategory?.productCategory?.id
                )
            }
            feedEventView != null -> {
                FeedView(
                    baseViewDataConverter.toBaseViewData(feedEventView.eventView)
                )
            }
            groupEventView != null -> {
                NestedEventView(
                    baseViewDataConverter.toBaseViewData(groupEventView.eventView)
                )
            }
            else -> null
        }
    }
}
