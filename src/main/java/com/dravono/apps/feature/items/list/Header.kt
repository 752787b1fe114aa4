/*
 * List row holding header text, which also serves as its sticky title.
 */
package com.dravono.apps.feature.items.list

import stickyheader.StickyItem

data class Header(val text: String) : ListItem(), StickyItem {
    override val title: String
        get() = text
}
