package people.list.adapter

import stickyheader.StickyItem

/** A section title in the people list, pinned while its rows scroll. */
data class Header(
    override val id: String,
    override val title: String,
) : PeopleListItem(), StickyItem
