/*
 * Maps a product's Bookmark state onto one of two button kinds. The public bind methods branch on
 * the state and pass the work to private styling helpers. The floating button shows the state
 * through its icon and tint. The spark button keeps a fixed tint and shows the state through its
 * checked flag. No state is kept between calls, so each bind fully restyles the view it is given.
 */
package app.product.list

import android.content.Context
import android.view.View
import app.presentation.ColorIds
import app.presentation.DrawableIds
import app.theme.AppColoring
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.ui.utils.SparkButton
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.core.ui.utils.toColorStateList

/**
 * Binds a Bookmark state onto a spark button or floating button. Unavailable hides the view, and
 * BookmarkState makes it visible again, which recycled views need.
 */
object BookmarkStyler {

    private fun bookmarkIconRes(bookmarked: Boolean): Int =
        if (bookmarked) DrawableIds.BOOKMARKED_ICON else DrawableIds.BOOKMARK_ICON

    /**
     * A bookmarked item uses the theme's secondary color, while any other item gets a tint
     * resolved from the given context.
     */
    private fun bookmarkTint(bookmarked: Boolean, context: Context, coloring: AppColoring): Int =
        if (bookmarked) coloring.secondaryColor else context.resolveColor(ColorIds.ICON_TINT)

    private fun styleSparkButton(sparkButton: SparkButton, coloring: AppColoring) {
        sparkButton.visibility = View.VISIBLE
        // Both tint arguments and the active image tint get the same secondary color, so the color
        // does not depend on the bookmark state and only isChecked does.
        sparkButton.setTints(coloring.secondaryColor, coloring.secondaryColor)
        sparkButton.setActiveImageTint(coloring.secondaryColor)
    }

    private fun styleBookmarkButton(bookmarked: Boolean, bookmarkButton: FloatingActionButton, coloring: AppColoring) {
        bookmarkButton.visibility = View.VISIBLE
        bookmarkButton.setImageResource(bookmarkIconRes(bookmarked))
        val tint = bookmarkTint(bookmarked, bookmarkButton.context, coloring)
        bookmarkButton.imageTintList = tint.toColorStateList()
    }

    fun bindFloatingButton(bookmarkState: Bookmark, bookmarkButton: FloatingActionButton, coloring: AppColoring) {
        when (bookmarkState) {
            is Bookmark.BookmarkState -> {
                styleBookmarkButton(bookmarkState.isBookmarked, bookmarkButton, coloring)
            }
            Bookmark.Unavailable -> {
                bookmarkButton.visibility = View.GONE
            }
        }
    }

    fun bindSparkButton(bookmarkState: Bookmark, sparkButton: SparkButton, coloring: AppColoring) {
        when (bookmarkState) {
            is Bookmark.BookmarkState -> {
                styleSparkButton(sparkButton, coloring)
                sparkButton.isChecked = bookmarkState.isBookmarked
            }
            Bookmark.Unavailable -> {
                sparkButton.visibility = View.GONE
            }
        }
    }
}
