/*
 * A notification list header whose title is its text, with an optional action label.
 */
package com.dravono.apps.android.ui.notification

import stickyheader.StickyItem

data class Header(
    override val id: String,
    val text: String,
    val actionButton: String?
) : NotificationItem(), StickyItem {

    override val title: String
        get() = text

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; a copy starts
     * false again.
     */
    override var isSticky: Boolean = false
}
