/*
 * Maps each of the core API's my-visit tab values onto the stored tab type of the same name, with
 * the API's unknown placeholder as the one value that gives no tab.
 */
package dao

import com.dravono.apps.android.coreapi.type.Core_MyVisitTabEnum
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType

class MyVisitTabConverter {
    /** Null for a tab the app does not know. */
    fun toMyVisitTabType(tab: Core_MyVisitTabEnum): MyVisitTabType? =
        when (tab) {
            // The when has no else branch, so a new value in the API enum stops compilation until
            // it gets a case here.
            Core_MyVisitTabEnum.SCHEDULE -> MyVisitTabType.SCHEDULE
            Core_MyVisitTabEnum.MEETINGS -> MyVisitTabType.MEETINGS
            Core_MyVisitTabEnum.PEOPLE -> MyVisitTabType.PEOPLE
            Core_MyVisitTabEnum.BRAVANO -> MyVisitTabType.BRAVANO
            Core_MyVisitTabEnum.PRODUCTS -> MyVisitTabType.PRODUCTS
            Core_MyVisitTabEnum.MY_VIDEOS -> MyVisitTabType.MY_VIDEOS
            Core_MyVisitTabEnum.UNKNOWN__ -> null
        }
}
