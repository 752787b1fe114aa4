package app.sessions.adapter

import androidx.annotation.DrawableRes

/**
 * Active and inactive icons of a bookmark button
 */
internal data class BookmarkIcons(
    @DrawableRes val activeImage: Int,
    @DrawableRes val inactiveImage: Int,
)
