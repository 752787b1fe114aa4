/*
 * A section header row; its text also serves as the sticky title.
 */
package com.dravono.apps.feature.bravano.list

import stickyheader.StickyItem

data class Header(val text: String) : ExhibitorListItem(),
    StickyItem {
    override val title: String
        get() = text
}
