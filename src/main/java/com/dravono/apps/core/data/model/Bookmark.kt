package com.dravono.apps.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The bookmark of a session, exhibitor or product as a screen knows it: a known state, or
 * Unavailable when the user can't bookmark it (then no button is shown).
 */
sealed class Bookmark : Parcelable {

    sealed class BookmarkState : Bookmark() {
        @Parcelize
        data class Bookmarked(val isBookmarked: Boolean) : BookmarkState()

        @Parcelize
        data object NotBookmarked : BookmarkState()
    }

    @Parcelize
    data object Unavailable : Bookmark()
}

val Bookmark.BookmarkState.isBookmarked: Boolean
    get() = this is Bookmark.BookmarkState.Bookmarked && isBookmarked
