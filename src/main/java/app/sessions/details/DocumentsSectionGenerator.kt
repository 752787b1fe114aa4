package app.sessions.details

import app.documents.domain.Document
import app.documents.ui.DocumentItem
import app.documents.ui.DocumentList
import app.documents.ui.DocumentType
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.DocumentsSection

class DocumentsSectionGenerator {

    fun createDocumentsSection(documents: List<Document>): DocumentsSection? {
        // An empty list yields no section rather than an empty card.
        val renderedDocuments = documents.nullIfEmptyCollection() ?: return null

        val items = renderedDocuments.map { document ->
            DocumentItem(
                name = document.title,
                downloadUrl = document.url,
                size = document.description,
                extension = document.id,
                type = DocumentType.fromString(document.type)
            )
        }

        // Every document is rendered, so the count equals the list size and hasMore is always
        // false.
        return DocumentsSection(
            documents = DocumentList(
                items = items,
                totalCount = renderedDocuments.size,
                hasMore = false
            )
        )
    }
}
