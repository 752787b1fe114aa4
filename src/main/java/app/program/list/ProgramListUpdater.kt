/*
 * Returns a new list in which every Program with the given program's id is replaced by it. All
 * other items pass through unchanged.
 */
package app.program.list

object ProgramListUpdater {
    fun replaceProgram(list: List<ProgramListItem>, program: Program): List<ProgramListItem> = list.map {
        when (it) {
            is Program -> {
                if (it.id == program.id) program else it
            }

            is HorizontalProgramGroup -> it
            is HeaderItem -> it
            UnknownItem -> it
        }
    }
}
