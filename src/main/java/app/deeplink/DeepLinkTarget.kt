/*
 * Targets form two sealed branches. Entity targets name one item, mostly by slug, and event
 * targets name a view of the event. Only the leaf data classes are parcelized, which lets any
 * target travel in a Bundle, and a when over the sealed branches is exhaustive.
 */
package app.deeplink

import android.os.Parcelable
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import kotlinx.parcelize.Parcelize

/**
 * Where a universal link leads inside an event: one entity's screen, or one of the event's views.
 */
sealed class DeepLinkTarget : Parcelable {

    /**
     * The exhibitor target carries a whole ExhibitorQuery with its preselections instead of a bare
     * slug.
     */
    sealed class EntityTarget : DeepLinkTarget() {
        @Parcelize
        data class PersonTarget(val slug: String) : EntityTarget()

        @Parcelize
        data class ExhibitorTarget(val exhibitor: ExhibitorQuery) : EntityTarget()

        @Parcelize
        data class ProductDetailTarget(val slug: String) : EntityTarget()

        @Parcelize
        data class PlanningTarget(val slug: String) : EntityTarget()
    }

    sealed class EventTarget : DeepLinkTarget() {
        @Parcelize
        data class MyVisitTarget(val tab: MyVisitTabType?) : EventTarget()

        @Parcelize
        data class MapTarget(val viewId: String, val initialLocationId: String?) : EventTarget()

        /**
         * A view of the event, by its id.
         */
        sealed class EntityListTarget : EventTarget() {
            /**
             * Every list target has its view id here, so code can open the view by id without
             * matching the subtype.
             */
            abstract val viewId: String

            @Parcelize
            data class FeedTarget(override val viewId: String) : EntityListTarget()

            @Parcelize
            data class BravanoTarget(override val viewId: String) : EntityListTarget()

            @Parcelize
            data class PlanningsTarget(override val viewId: String) : EntityListTarget()

            /**
             * categoryId is nullable, so a product list link may name no category.
             */
            @Parcelize
            data class ProductListTarget(override val viewId: String, val categoryId: String?) : EntityListTarget()

            @Parcelize
            data class PeopleTarget(override val viewId: String) : EntityListTarget()

            @Parcelize
            data class ChatroomsTarget(override val viewId: String) : EntityListTarget()

            @Parcelize
            data class WebViewTarget(override val viewId: String) : EntityListTarget()

            @Parcelize
            data class BadgeTarget(override val viewId: String) : EntityListTarget()
        }
    }
}
