/*
 * Declares one suspending operation that yields an export URL string.
 */
package com.dravono.apps.core.data.repository

internal interface ExportUrlProvider {
    suspend fun fetchExportUrl(): String
}
