/*
 * Enumerates the tab kinds that an Event carries in its tabs list.
 */
package com.dravono.apps.core.data.db.room.model.event

import androidx.annotation.Keep

@Keep
enum class MyVisitTabType {
    SCHEDULE,
    MEETINGS,
    PEOPLE,
    BRAVANO,
    PRODUCTS,
    MY_VIDEOS,
}
