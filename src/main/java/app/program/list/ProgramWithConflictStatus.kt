/*
 * Pairs a Program with a flag that says whether to show the user's agenda conflicts.
 */
package app.program.list

data class ProgramWithConflictStatus(
    val program: Program,
    val showUserAgendaConflicts: Boolean
)
