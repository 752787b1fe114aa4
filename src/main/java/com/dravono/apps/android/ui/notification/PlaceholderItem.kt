/*
 * A fixed stand-alone list item with no data of its own.
 */
package com.dravono.apps.android.ui.notification

object PlaceholderItem : NotificationItem()
