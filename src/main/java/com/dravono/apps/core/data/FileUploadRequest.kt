/*
 * Groups one upload's URL, string fields, byte payload and id.
 */
package com.dravono.apps.core.data

private class FileUploadRequest(
    val fileUrl: String,
    val fields: Map<String, String>,
    val dataToSend: ByteArray,
    val uploadId: String,
)
