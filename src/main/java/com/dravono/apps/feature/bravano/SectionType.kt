package com.dravono.apps.feature.bravano

/** The icons of the exhibitor page's contact rows, one for each kind of row. */
object SectionType {
    val ADDRESS = R.drawable.ic_exhibitor_address
    val PHONE = R.drawable.ic_exhibitor_phone
    val WEBSITE = R.drawable.ic_exhibitor_website
    val EMAIL = R.drawable.ic_exhibitor_email
    /** The title of the page's location line. */
    val location = R.string.bravano_location
    /** The head card's main button icons. */
    val chatIcon = R.drawable.ic_tab_chat
    val meetingIcon = R.drawable.ic_meeting_status_pending
    val bookmarkIcon = R.drawable.ic_bookmark
    val bookmarkedIcon = R.drawable.ic_bookmark_filled
}
