package com.dravono.apps.feature.sessions.details

import documents.DocumentList

/**
 * Equality follows the wrapped DocumentList.
 */
data class DocumentsSectionWrapper(val wrapped: DocumentList) : ViewItem()
