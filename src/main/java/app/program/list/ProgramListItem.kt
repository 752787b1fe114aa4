package app.program.list

/**
 * Sealed, so each when over list items must handle every subtype; stableId is compared when
 * diffing contents.
 */
sealed class ProgramListItem {
    abstract val stableId: String
}
