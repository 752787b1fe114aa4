/*
 * Holds one card of program list items, with their total count, a flag for more items and an
 * optional header, type and identifier.
 */
package app.program.list

import com.dravono.apps.core.ui.adapter.program.ProgramFormat

data class ProgramCard(
    val header: Int? = null,
    val type: ProgramSimilarity? = null,
    val program: List<ProgramListItem>,
    val totalCount: Int,
    val hasMore: Boolean,
    val identifier: String? = null,
    val programFormat: ProgramFormat = ProgramFormat.UNKNOWN,
)
