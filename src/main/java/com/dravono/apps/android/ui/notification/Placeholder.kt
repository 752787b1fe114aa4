/*
 * A single NotificationItem that carries no data; all uses share one instance.
 */
package com.dravono.apps.android.ui.notification

object Placeholder : NotificationItem()
