/*
 * Maps link slugs to MyVisitTabType values by comparing each tab against its fixed slug.
 */
package app.deeplink

import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType

class MyVisitTabResolver {
    /**
     * Scans every tab in declaration order and returns the first whose slug equals type, or null
     * when none matches.
     */
    fun fromSlug(type: String): MyVisitTabType? =
        MyVisitTabType.entries.firstOrNull { toSlug(it) == type }

    private fun toSlug(type: MyVisitTabType) = when (type) {
        MyVisitTabType.SCHEDULE -> "my-schedule"
        MyVisitTabType.MEETINGS -> "my-meetings"
        MyVisitTabType.PEOPLE -> "networking"
        MyVisitTabType.BRAVANO -> "bookmarked-bravano"
        MyVisitTabType.PRODUCTS -> "bookmarked-products"
        MyVisitTabType.MY_VIDEOS -> "my-videos"
    }
}
