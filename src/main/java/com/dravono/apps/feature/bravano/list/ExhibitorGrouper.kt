package com.dravono.apps.feature.bravano.list

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.nullIfEmpty
import com.dravono.apps.feature.bravano.ExhibitorResources

internal class ExhibitorGrouper(private val stringResourceProvider: StringResourceProvider) {
    /**
     * Creates a group header if needed.
     *
     * @param currentGroup The current group name (may be null for empty group)
     * @param hasMultipleGroups Whether there are multiple unique groups
     * @return The header to add, or null if no header needed
     */
    private fun createGroupHeader(
        currentGroup: String?,
        hasMultipleGroups: Boolean
    ): Header? = when {
        // Add group header if there's a group name (single group or multiple groups)
        currentGroup != null -> Header(currentGroup)

        // Add "others" header for empty groups when there are multiple groups
        hasMultipleGroups -> Header(stringResourceProvider.getString(ExhibitorResources.othersHeader))

        // Single empty group - no header needed
        else -> null
    }

    /**
     * Groups only when not sorting by name and without a search query; otherwise rows keep their
     * incoming order with no headers.
     */
    fun groupBravano(
        bravano: Sequence<ExhibitorContent>,
        sortByName: Boolean,
        searchQuery: String?
    ): List<ExhibitorListItem> =
        if (!sortByName && searchQuery.isNullOrEmpty()) {
            bravano
                .groupBy { it.exhibitor.group.nullIfEmpty() }
                .let { groupedBravano ->

                    val hasMultipleGroups: Boolean = groupedBravano.size > 1

                    // Example: groups A, A and empty give Header A, a1, a2, others header, e1; a
                    // single empty group gives the rows alone with no header.
                    groupedBravano.map { (group, bravano) ->
                        buildList<ExhibitorListItem> {
                            // Add group header if needed
                            createGroupHeader(group, hasMultipleGroups)?.let(::add)

                            // Add all bravano for this group
                            addAll(bravano)
                        }
                    }
                }
                .flatten()
        } else {
            bravano.toList()
        }
}
