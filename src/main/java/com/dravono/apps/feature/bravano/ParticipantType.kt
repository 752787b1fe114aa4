package com.dravono.apps.feature.bravano

/** The layouts of the exhibitor page's product and linked-exhibitor cards. */
object ParticipantType {
    val productsLayout = R.layout.products
    val linkedBravanoLayout = R.layout.linked_bravano
}

/** The tints of the exhibitor page's bookmark button when the exhibitor is not bookmarked. */
object ParticipantRow {
    val inactiveBookmarkTint = R.color.icon_tint
    val bookmarkIconTint = R.color.icon_tint
}
