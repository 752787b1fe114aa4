/*
 * Builds the whole multipart body in memory and posts it with OkHttp. The Completable does nothing
 * until subscribed, then blocks the subscribing thread for the whole call.
 */
package com.dravono.apps.core.data.graphql

import io.reactivex.rxjava3.core.Completable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Posts a file to a pre-signed upload URL (an S3-style form POST): the signed fields first, then
 * the file.
 */
class S3UploadClient(private val okHttpClient: OkHttpClient) {

    fun upload(fields: Map<String, String>, mimeType: String, url: String, bytes: ByteArray): Completable =
        Completable.fromAction {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                // Each signed field becomes a plain form part, in the map's iteration order.
                fields.forEach { (name, value) -> addFormDataPart(name, value) }
                addFormDataPart("file", "file", bytes.toRequestBody(mimeType.toMediaType()))
            }.build()
            // A status outside 200–299 fails the Completable with an IOException; use closes the
            // response either way.
            okHttpClient.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Upload failed with HTTP ${response.code}")
            }
        }
}
