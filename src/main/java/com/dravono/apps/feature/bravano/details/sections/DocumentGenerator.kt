/*
 * Maps exhibitor documents one-to-one into document list items and wraps them in a documents
 * section, giving no section when there are no documents.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.bravano.details.model.DocumentsSection
import documentlist.DocumentItem
import documentlist.DocumentList
import documentlist.DocumentType
import documents.Document

class DocumentGenerator() {

    fun generate(
        documents: List<Document>,
    ): DocumentsSection? {
        // Each document becomes exactly one item, so the list is the same size as the input.
        val documentListItems = documents
            .map { document ->
                DocumentItem(
                    title = document.title,
                    url = document.url,
                    size = document.size,
                    id = document.id,
                    type = DocumentType.fromValue(document.type),
                )
            }
        // totalCount is documents.size, which equals the item count here, and hasMore is fixed
        // false because every document is already in items.
        return documentListItems.nullIfEmptyCollection()?.let {
            DocumentsSection(
                items = DocumentList(
                    items = it,
                    totalCount = documents.size,
                    hasMore = false,
                ),
            )
        }
    }
}
