package paging

/** Which page of a cursor-paged list to load: size items after a cursor (none: from the start), or before one. */
sealed class DirectionsState {
    data class CursorPagination(val cursor: String?, val size: Int) : DirectionsState()

    data class BackwardPagination(val cursor: String, val size: Int) : DirectionsState()

    /** The page after a page already loaded: its end cursor is known. */
    data class NextCursorPagination(val cursor: String, val size: Int) : DirectionsState()
}
