/*
 * Turns a session's documents into a DocumentList for the details screen by mapping each Document
 * field by field into a DocumentItem, and returns null when there is nothing to show.
 */
package app.sessions.details

import documents.Document
import documentlist.DocumentItem
import documentlist.DocumentList
import documentlist.DocumentType
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.DocumentsSectionWrapper

class DocumentsSectionGenerator {

    fun createDocumentsSection(documents: List<Document>): DocumentsSectionWrapper? {
        // When nullIfEmptyCollection gives null, the method stops here with no section.
        val renderedDocuments = documents.nullIfEmptyCollection() ?: return null

        val items = renderedDocuments.map { document ->
            DocumentItem(
                title = document.title,
                url = document.url,
                size = document.size,
                id = document.id,
                type = DocumentType.fromValue(document.type)
            )
        }

        // The whole list is rendered at once, so totalCount equals the item count and hasMore is
        // always false.
        return DocumentsSectionWrapper(
            wrapped = DocumentList(
                items = items,
                totalCount = renderedDocuments.size,
                hasMore = false
            )
        )
    }
}
