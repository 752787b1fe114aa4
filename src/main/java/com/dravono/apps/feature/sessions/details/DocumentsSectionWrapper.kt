/*
 * Wraps a DocumentList as a ViewItem, and equality is decided by the wrapped list.
 */
package com.dravono.apps.feature.sessions.details

import documentlist.DocumentList

data class DocumentsSectionWrapper(val wrapped: DocumentList) : ViewItem()
