/*
 * Builds androidx.navigation NavDirections values, each pairing an action id from
 * ActivityRequestCodes with a Bundle of arguments. Callers go through the companion Factory.
 * eventDetails, communityDetails and seeMore wrap their inputs in a private NavDirections class,
 * and emptyAction returns a library action with no arguments. Each private class rebuilds its
 * Bundle whenever arguments is read, so the Bundle keys are the contract with the destination that
 * reads them. equals and hashCode compare the stored fields, so two actions built from the same
 * inputs count as equal and hash alike.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.feature.community.model.EventGroupType
import java.io.Serializable

/**
 * Has no members of its own; everything is reached through the companion object.
 */
class NavActions {
    /**
     * Named Factory, so Java callers reach these methods as NavActions.Factory.eventDetails(...)
     * and the like, while Kotlin callers write NavActions.eventDetails(...).
     */
    companion object Factory {
        /**
         * Creates action with specific event details. All parameters are optional.
         *
         * @param eventId event id
         * @param eventSlug event slug
         * @param communityId community id
         * @param exhibitorId event exhibitor id
         * @param redirectSource source of the redirection
         * @param productId event product id
         * @param sessionId event session id
         * @param personId event person id
         * @param categoryId product category id
         * @param peopleViewId People view id
         * @param productsViewId Products view id
         * @param bravanoViewId Bravano view id
         * @param planningsViewId Planning view id
         * @param mapViewId Map view id
         * @param chatroomViewId Chatroom view id
         * @param templateBadgeViewId Template badge view id
         * @param webviewViewId Webpage view id
         */
        fun eventDetails(
            eventId: String? = null,
            eventSlug: String? = null,
            eventName: String? = null,
            communityId: String? = null,
            productId: String? = null,
            exhibitorId: String? = null,
            shouldAutoBookmark: String? = null,
            redirectSource: String? = null,
            sessionId: String? = null,
            personId: String? = null,
            productsViewId: String? = null,
            bravanoViewId: String? = null,
            peopleViewId: String? = null,
            planningsViewId: String? = null,
            categoryId: String? = null,
            chatroomViewId: String? = null,
            templateBadgeViewId: String? = null,
            myVisitType: String? = null,
            mapViewId: String? = null,
            initialExternalId: String? = null,
            feedViewId: String? = null,
            webviewViewId: String? = null,
        ): NavDirections {
            // Every argument is passed by name because all 22 are String?, so a positional swap
            // would still compile and silently move a value under the wrong Bundle key.
            // shouldAutoBookmark and myVisitType also travel as strings, not typed values.
            return EventDetailsAction(
                eventId = eventId,
                eventSlug = eventSlug,
                eventName = eventName,
                communityId = communityId,
                productId = productId,
                exhibitorId = exhibitorId,
                shouldAutoBookmark = shouldAutoBookmark,
                redirectSource = redirectSource,
                sessionId = sessionId,
                personId = personId,
                productsViewId = productsViewId,
                bravanoViewId = bravanoViewId,
                peopleViewId = peopleViewId,
                planningsViewId = planningsViewId,
                categoryId = categoryId,
                chatroomViewId = chatroomViewId,
                templateBadgeViewId = templateBadgeViewId,
                myVisitType = myVisitType,
                mapViewId = mapViewId,
                initialExternalId = initialExternalId,
                feedViewId = feedViewId,
                webviewViewId = webviewViewId,
            )
        }

        /**
         * Creates action without arguments.
         */
        fun emptyAction(): NavDirections {
            // Unlike the other factory methods, this one uses the library's
            // ActionOnlyNavDirections, which carries only the actionEmpty id and an empty argument
            // Bundle.
            return ActionOnlyNavDirections(ActivityRequestCodes.actionEmpty)
        }

        /**
         * Creates action with specific community details.
         *
         * @param communityId community id
         */
        fun communityDetails(
            communityId: String
        ): NavDirections {
            // communityId is non-null here, whereas eventDetails accepts a null communityId.
            return CommunityDetailsAction(communityId)
        }

        /**
         * The Bundle form for eventGroupType is chosen later, when the action's arguments are
         * read; see SeeMoreAction.
         */
        fun seeMore(eventGroupType: EventGroupType): NavDirections {
            return SeeMoreAction(eventGroupType)
        }

    }

    /**
     * Holds one community id and exposes it under the Bundle key communityId, with action id
     * actionCommunityDetails.
     */
    private class CommunityDetailsAction(
        private val communityId: String,
    ) : NavDirections {

        /**
         * A getter, not a stored value. Each read builds a fresh Bundle, so a caller that changes
         * the returned Bundle does not change this action or later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("communityId", communityId)
            }

        override val actionId: Int = ActivityRequestCodes.actionCommunityDetails

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact same class, so another NavDirections with the same action id and
            // arguments is never equal to this one.
            if (javaClass != other?.javaClass) return false

            other as CommunityDetailsAction

            return communityId == other.communityId
        }

        override fun hashCode(): Int {
            // Uses only communityId, matching equals, so equal actions always hash alike.
            return communityId.hashCode()
        }

        override fun toString(): String {
            // The printed name is ActionCommunityDetails, not the class name, which matters when
            // searching logs.
            return "ActionCommunityDetails(communityId=$communityId)"
        }
    }

    /**
     * Holds the optional event-related ids. eventDetails passes all 22 values, so it never relies
     * on the constructor defaults.
     */
    private class EventDetailsAction(
        private val eventId: String? = null,
        private val eventSlug: String? = null,
        private val eventName: String? = null,
        private val communityId: String? = null,
        private val productId: String? = null,
        private val exhibitorId: String? = null,
        private val shouldAutoBookmark: String? = null,
        private val redirectSource: String? = null,
        private val sessionId: String? = null,
        private val personId: String? = null,
        private val productsViewId: String? = null,
        private val bravanoViewId: String? = null,
        private val peopleViewId: String? = null,
        private val planningsViewId: String? = null,
        private val categoryId: String? = null,
        private val chatroomViewId: String? = null,
        private val templateBadgeViewId: String? = null,
        private val myVisitType: String? = null,
        private val mapViewId: String? = null,
        private val initialExternalId: String? = null,
        private val feedViewId: String? = null,
        private val webviewViewId: String? = null,
    ) : NavDirections {

        override val arguments: Bundle
            get() = Bundle().apply {
                // All 22 keys are always written, with a null value when unset. At the
                // destination, containsKey reports every key as present, and getString returns
                // null for the unset ones.
                putString("eventId", eventId)
                putString("eventSlug", eventSlug)
                putString("eventName", eventName)
                putString("communityId", communityId)
                putString("productId", productId)
                putString("exhibitorId", exhibitorId)
                // Stored as a String rather than a boolean, so the destination reads it with
                // getString, not getBoolean.
                putString("shouldAutoBookmark", shouldAutoBookmark)
                putString("redirectSource", redirectSource)
                putString("sessionId", sessionId)
                putString("personId", personId)
                putString("productsViewId", productsViewId)
                putString("bravanoViewId", bravanoViewId)
                putString("peopleViewId", peopleViewId)
                putString("planningsViewId", planningsViewId)
                putString("categoryId", categoryId)
                putString("chatroomViewId", chatroomViewId)
                putString("templateBadgeViewId", templateBadgeViewId)
                putString("myVisitType", myVisitType)
                putString("mapViewId", mapViewId)
                putString("initialExternalId", initialExternalId)
                putString("feedViewId", feedViewId)
                putString("webviewViewId", webviewViewId)
            }

        /**
         * Every EventDetailsAction uses actionEventDetails; only the arguments tell instances
         * apart.
         */
        override val actionId: Int = ActivityRequestCodes.actionEventDetails

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EventDetailsAction

            // Compares all 22 fields one by one. Adding a field means updating the constructor,
            // eventDetails, arguments, this check, hashCode and toString together; otherwise
            // equal-looking actions will compare or hash differently.
            if (eventId != other.eventId) return false
            if (eventSlug != other.eventSlug) return false
            if (eventName != other.eventName) return false
            if (communityId != other.communityId) return false
            if (productId != other.productId) return false
            if (exhibitorId != other.exhibitorId) return false
            if (shouldAutoBookmark != other.shouldAutoBookmark) return false
            if (redirectSource != other.redirectSource) return false
            if (sessionId != other.sessionId) return false
            if (personId != other.personId) return false
            if (productsViewId != other.productsViewId) return false
            if (bravanoViewId != other.bravanoViewId) return false
            if (peopleViewId != other.peopleViewId) return false
            if (planningsViewId != other.planningsViewId) return false
            if (categoryId != other.categoryId) return false
            if (chatroomViewId != other.chatroomViewId) return false
            if (templateBadgeViewId != other.templateBadgeViewId) return false
            if (myVisitType != other.myVisitType) return false
            if (mapViewId != other.mapViewId) return false
            if (initialExternalId != other.initialExternalId) return false
            if (feedViewId != other.feedViewId) return false
            if (webviewViewId != other.webviewViewId) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the 22 fields in declaration order with multiplier 31, and a null field adds
            // 0. With every field null the result is 0, and Int overflow simply wraps around.
            var result = eventId?.hashCode() ?: 0
            result = 31 * result + (eventSlug?.hashCode() ?: 0)
            result = 31 * result + (eventName?.hashCode() ?: 0)
            result = 31 * result + (communityId?.hashCode() ?: 0)
            result = 31 * result + (productId?.hashCode() ?: 0)
            result = 31 * result + (exhibitorId?.hashCode() ?: 0)
            result = 31 * result + (shouldAutoBookmark?.hashCode() ?: 0)
            result = 31 * result + (redirectSource?.hashCode() ?: 0)
            result = 31 * result + (sessionId?.hashCode() ?: 0)
            result = 31 * result + (personId?.hashCode() ?: 0)
            result = 31 * result + (productsViewId?.hashCode() ?: 0)
            result = 31 * result + (bravanoViewId?.hashCode() ?: 0)
            result = 31 * result + (peopleViewId?.hashCode() ?: 0)
            result = 31 * result + (planningsViewId?.hashCode() ?: 0)
            result = 31 * result + (categoryId?.hashCode() ?: 0)
            result = 31 * result + (chatroomViewId?.hashCode() ?: 0)
            result = 31 * result + (templateBadgeViewId?.hashCode() ?: 0)
            result = 31 * result + (myVisitType?.hashCode() ?: 0)
            result = 31 * result + (mapViewId?.hashCode() ?: 0)
            result = 31 * result + (initialExternalId?.hashCode() ?: 0)
            result = 31 * result + (feedViewId?.hashCode() ?: 0)
            result = 31 * result + (webviewViewId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints every field under the name ActionEventDetails, with null fields shown as the
            // text null.
            return "ActionEventDetails(" +
                    "eventId=$eventId, " +
                    "eventSlug=$eventSlug, " +
                    "eventName=$eventName, " +
                    "communityId=$communityId, " +
                    "productId=$productId, " +
                    "exhibitorId=$exhibitorId, " +
                    "shouldAutoBookmark=$shouldAutoBookmark, " +
                    "redirectSource=$redirectSource, " +
                    "sessionId=$sessionId, " +
                    "personId=$personId, " +
                    "productsViewId=$productsViewId, " +
                    "bravanoViewId=$bravanoViewId, " +
                    "peopleViewId=$peopleViewId, " +
                    "planningsViewId=$planningsViewId, " +
                    "categoryId=$categoryId, " +
                    "chatroomViewId=$chatroomViewId, " +
                    "templateBadgeViewId=$templateBadgeViewId, " +
                    "myVisitType=$myVisitType, " +
                    "mapViewId=$mapViewId, " +
                    "initialExternalId=$initialExternalId, " +
                    "feedViewId=$feedViewId, " +
                    "webviewViewId=$webviewViewId" +
                    ")"
        }
    }

    /**
     * Carries one EventGroupType under the Bundle key eventGroupType, with action id
     * actionSeeMore.
     */
    private class SeeMoreAction(
        private val eventGroupType: EventGroupType,
    ) : NavDirections {

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() = Bundle().apply {
                // Tests the declared class, not the instance, so every call takes the same branch.
                // Parcelable wins if implemented; otherwise Serializable is used, which any Kotlin
                // enum satisfies through java.lang.Enum.
                if (Parcelable::class.java.isAssignableFrom(EventGroupType::class.java)) {
                    putParcelable("eventGroupType", eventGroupType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventGroupType::class.java)) {
                    putSerializable("eventGroupType", eventGroupType)
                } else {
                    // Thrown only when arguments is read, so an unsupported type fails at the
                    // first read of arguments, not at the seeMore call.
                    throw UnsupportedOperationException(
                        EventGroupType::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }

        /**
         * Fixed for every instance; equality below depends on eventGroupType only.
         */
        override val actionId: Int = ActivityRequestCodes.actionSeeMore

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SeeMoreAction

            // Relies on EventGroupType's own equals.
            return eventGroupType == other.eventGroupType
        }

        override fun hashCode(): Int {
            // Matches equals by hashing eventGroupType alone.
            return eventGroupType.hashCode()
        }

        override fun toString(): String {
            return "ActionSeeMore(eventGroupType=$eventGroupType)"
        }
    }

}
