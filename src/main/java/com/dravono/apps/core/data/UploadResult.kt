package com.dravono.apps.core.data

/** A file read and ready to post to its pre-signed upload URL. */
internal class UploadResult(
    val url: String,
    val fields: Map<String, String>,
    val bytes: ByteArray,
    val uploadId: String,
)
