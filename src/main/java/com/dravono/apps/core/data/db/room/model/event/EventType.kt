/*
 * Lists three event formats; Event passes its type to pick the timezone default.
 */
package com.dravono.apps.core.data.db.room.model.event

import androidx.annotation.Keep

@Keep
enum class EventType {
    PHYSICAL,
    VIRTUAL,
    HYBRID
}
