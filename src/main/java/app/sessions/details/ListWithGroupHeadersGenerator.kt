/*
 * Flattens programs into header rows and program rows, grouped by the id of each program's
 * groupBy. groupBy keeps groups in first-seen order, and each group's programs follow its header
 * in input order.
 */
package app.sessions.details

import app.program.list.HeaderItem
import app.program.list.Program
import app.program.list.ProgramListItem
import app.resources.R
import com.dravono.apps.core.common.StringResourceProvider

class ListWithGroupHeadersGenerator(
    private val stringResourceProvider: StringResourceProvider
) {

    private companion object {
        const val OTHER_HEADER_ID = "localOtherHeadersIdentifier"
    }

    fun createGroupedList(
        programs: List<Program>,
        showGroupHeaderEvenIfSingleGroup: Boolean,
    ): List<ProgramListItem> {
        val groupedItems = programs.groupBy { it.groupBy?.id }
        val hasGroups = groupedItems.size > 1
        val list = mutableListOf<ProgramListItem>()

        groupedItems.forEach { (_, groupItems) ->
            val group = groupItems.first().groupBy

            // The header takes its name from the group's first program. A named group gets a
            // header when headers are forced or several groups exist; the null bucket gets the
            // fallback header only beside other groups; a lone bucket without forcing gets none.
            if (group != null && (showGroupHeaderEvenIfSingleGroup || hasGroups)) {
                list += HeaderItem(
                    headerId = group.id,
                    rawTitle = group.name,
                )
            } else if (hasGroups) {
                // Ungrouped programs share a fallback header when other groups exist
                list += HeaderItem(
                    headerId = OTHER_HEADER_ID,
                    rawTitle = stringResourceProvider.getString(R.string.localOtherHeadersIdentifier)
                )
            }

            list += groupItems
        }

        return list
    }
}
