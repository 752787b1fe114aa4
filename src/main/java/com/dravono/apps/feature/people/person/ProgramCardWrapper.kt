/*
 * Adapts a ProgramCard into a person section with view type 8, identified by its header text. It
 * can also swap in an updated Program when the card already lists a program with the same id.
 */
package com.dravono.apps.feature.people.person

import app.program.list.Program
import app.program.list.ProgramCard

internal data class ProgramCardWrapper(
    val wrapped: ProgramCard
) : PersonSection() {

    override val viewType: Int = VIEW_TYPE
    /**
     * Taken from the header's toString, so two cards whose headers give the same text share an id.
     */
    override val id: String
        get() = wrapped.header.toString()

    companion object {
        const val VIEW_TYPE = 8
    }

    /**
     * Entries that are not Program instances never match.
     */
    fun containsProgram(programId: String): Boolean =
        wrapped.program.any { program ->
            program is Program && program.id == programId
        }

    fun withProgram(program: Program): ProgramCardWrapper {
        // When the id is absent, the same instance is returned and nothing new is allocated.
        return if (containsProgram(program.id)) {
            val updatedPrograms = replacePrograms(wrapped.program, program)
            ProgramCardWrapper(wrapped.copy(program = updatedPrograms))
        } else {
            this
        }
    }
}
