/*
 * A list row holding an optionally titled list of programs, which HorizontalProgramGroupViewHolder
 * shows as one horizontally scrolling strip; equality and hash cover both title and programs.
 */
package app.program.list

class HorizontalProgramGroup(
    val title: String?,
    val program: List<Program>
) : ProgramListItem() {

    private val className = HorizontalProgramGroup::class.java.name

    /**
     * Every instance returns the same value, the class name, so two groups with different programs
     * share one stable ID.
     */
    override val stableId: String
        get() = className

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalProgramGroup) return false

        if (title != other.title) return false
        if (program != other.program) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + program.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizontalProgramGroup(title=$title, program=$program)"
    }
}
