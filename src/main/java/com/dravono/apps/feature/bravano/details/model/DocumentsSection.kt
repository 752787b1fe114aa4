package com.dravono.apps.feature.bravano.details.model

import documentlist.DocumentList

/** The exhibitor's documents, as one card. */
data class DocumentsSection(val items: DocumentList) : SectionItem
