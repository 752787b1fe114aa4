package people.list.adapter

import stickyheader.StickyItem

/** A sticky title over a group of the people list's rows. */
data class Header(override val title: String) : PeopleListItem(), StickyItem {
    override val id: String
        get() = "header-$title"
}
