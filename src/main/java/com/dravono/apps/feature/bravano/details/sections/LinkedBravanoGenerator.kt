/*
 * Builds the linked-exhibitors preview from at most four references, converted to list items and
 * grouped under headers. The hasNext flag tells the list that more references were given than are
 * shown. Each named group gets a header with its own name. Items without a group get the generic
 * linked title as a header only when other groups exist, so a list where no item has a group shows
 * no header.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.nullIfEmpty
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.details.model.LinkedBravanoSection
import com.dravono.apps.feature.bravano.linked.LinkedBravanoList
import app.exhibitor.ExhibitorRef
import exhibitor.ExhibitorMapper
import exhibitor.HeaderItem
import exhibitor.ListItem

class LinkedBravanoGenerator(
    private val exhibitorSummaryDomainToUiConverter: ExhibitorMapper,
    private val stringResourceProvider: StringResourceProvider,
) {
    fun createLinkedBravanoSection(linkedBravano: List<ExhibitorRef.WithEvent>): LinkedBravanoSection? {
        if (linkedBravano.isEmpty()) {
            return null
        }

        // Five references give true and four give false, because only the first DEFAULT_COUNT are
        // shown.
        val hasNext = linkedBravano.size > DEFAULT_COUNT

        val items = linkedBravano.take(DEFAULT_COUNT)
            .map { exhibitorSummaryDomainToUiConverter.toExhibitor(it) }
            .let { bravano ->
                val listItems = mutableListOf<ListItem>()
                // Bravano with an empty groupBy share the null key. groupBy keeps
                // first-appearance order, so headers follow the input order.
                val groupedBravano = bravano.groupBy { it?.groupBy.nullIfEmpty() }

                groupedBravano.forEach { (groupBy, bravano) ->
                    when {
                        groupBy != null -> listItems.add(HeaderItem(groupBy))
                        // With groups "A" and null, the output is header "A", its items, then the
                        // generic title and the ungrouped items; when the null group is the only
                        // group, it gets no header.
                        groupedBravano.size > 1 -> listItems.add(
                            HeaderItem(stringResourceProvider.getString(ExhibitorResources.LINKED_TITLE)),
                        )
                    }
                    listItems.addAll(bravano)
                }

                listItems
            }

        return LinkedBravanoSection(
            data = LinkedBravanoList(
                items = items,
                hasNext = hasNext,
            ),
        )
    }

    companion object {
        private const val DEFAULT_COUNT = 4
    }
}
