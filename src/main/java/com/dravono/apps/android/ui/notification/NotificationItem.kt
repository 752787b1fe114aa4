/*
 * Sealed base of the notification list items; by default its id is the runtime class name.
 */
package com.dravono.apps.android.ui.notification

import com.dravono.apps.core.ui.base.Identifiable

sealed class NotificationItem :
    Identifiable {
    override val id: String
        get() = this.javaClass.name
}
