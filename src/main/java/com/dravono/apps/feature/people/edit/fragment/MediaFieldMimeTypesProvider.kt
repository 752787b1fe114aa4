/*
 * Builds the MIME filter for picking a custom field's media, as a new list on each call: the image
 * and video wildcards first, then the types the platform's MimeTypeMap gives for a fixed list of
 * document extensions, in that list's order.
 */
package com.dravono.apps.feature.people.edit.fragment

import android.webkit.MimeTypeMap

class MediaFieldMimeTypesProvider {

    fun getMimeTypes(): List<String> {
        val mimeTypes = mutableListOf<String>()

        mimeTypes.add("image/*")
        mimeTypes.add("video/*")

        // Extensions without a known MIME type are skipped
        val documentMimeTypes = DOCUMENT_EXTENSIONS
            .mapNotNull { extension ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        mimeTypes.addAll(documentMimeTypes)

        return mimeTypes.toList()
    }

    companion object {
        private val DOCUMENT_EXTENSIONS = listOf(
            "pdf",
            "doc", "docx",
            "ppt", "pptx",
            "xls", "xlsx",
            "csv", "ttf",
            "ics"
        )
    }
}
