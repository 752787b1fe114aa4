package app.program.list

/**
 * Sealed, so each when over list items must handle every subtype.
 */
sealed class ProgramListItem {
    abstract val stableId: String
}
