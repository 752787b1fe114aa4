package com.dravono.apps.feature.items.list

import stickyheader.StickyItem

/**
 * Section title row. Its text overrides the StickyItem property.
 */
data class Header(override val text: String) : ListItem(), StickyItem
