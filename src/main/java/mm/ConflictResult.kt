package mm

/** The result of a bookmark toggle that also asks the server for agenda conflicts. */
sealed class ConflictResult(val update: BookmarkUpdate) {
    data class Conflict(val bookmarkUpdate: BookmarkUpdate, val hasConflict: Boolean) : ConflictResult(bookmarkUpdate)

    data class NoConflict(val bookmarkUpdate: BookmarkUpdate) : ConflictResult(bookmarkUpdate)
}
