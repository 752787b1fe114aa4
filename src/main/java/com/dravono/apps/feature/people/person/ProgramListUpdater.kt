/*
 * Swaps a program into a program list by matching id, and leaves every other item as it is.
 */
package com.dravono.apps.feature.people.person

import app.program.list.HeaderItem
import app.program.list.HorizontalProgramGroup
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.UnknownItem

/**
 * Replace programs in the list that have the same id as the program provided.
 */
fun replacePrograms(programList: List<ProgramListItem>, programToUpdate: Program): List<ProgramListItem> =
    replaceMatchingProgram(programList, programToUpdate)

private fun replaceMatchingProgram(
    programList: List<ProgramListItem>,
    programToUpdate: Program
): List<ProgramListItem> {
    // Only top-level Program items are compared, so programs inside a HorizontalProgramGroup stay
    // unchanged. Every top-level item with a matching id is replaced, so duplicates all become
    // programToUpdate.
    return programList.map { item ->
        when (item) {
            is Program -> if (item.id == programToUpdate.id) programToUpdate else item
            is HeaderItem, is HorizontalProgramGroup -> item
            UnknownItem -> item
        }
    }
}
