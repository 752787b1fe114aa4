/*
 * Uploads the content behind an Android Uri as one Single chain. The chain resolves the name, mime
 * type and path, asks the core client for an upload url and form fields, then sends the bytes to
 * S3. It emits an UploadedFile that points at the returned file url.
 */
package com.dravono.apps.core.data.repository

import android.net.Uri
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.S3UploadClient
import scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Single
import upload.UploadedFile
import fileupload.FileUploadInfoResolver
import fileupload.UploadInfo
import java.io.FileNotFoundException
import java.util.Locale

/**
 * Read bytes from a uri and upload properly constructed data to S3 bucket storage
 */
class FileUploadRepositoryImpl(
    private val fileUploadInfoResolver: FileUploadInfoResolver,
    private val coreClient: CoreApolloClient,
    private val amazonClient: S3UploadClient,
    private val schedulerProvider: SchedulerProvider
) : UploadRepository {

    /**
     * fromCallable defers resolution until subscription, and a null resolve result becomes a
     * FileNotFoundException error.
     */
    private fun Uri.fetchUploadInfo(): Single<UploadInfo> = Single.fromCallable {
        fileUploadInfoResolver.resolve(this)
            ?: throw FileNotFoundException("No access to uri: $this")
    }

    /**
     *  Upload a file from an Android Uri
     */
    override fun uploadFile(uri: Uri): Single<UploadedFile> =
        uri.fetchUploadInfo().flatMap {
            coreClient.createUploadUrl(it.name, it.mimeType).map { data -> UploadResultAndUploadInfo(data.result, it) }
        }.flatMap {
            val (result, uploadInfo) = it
            // Names are lowercased with a fixed English locale, so the keys do not depend on the
            // device locale; on a collision the later value wins.
            val s3UploadFields = result.fields.associate { it.name.lowercase(Locale.ENGLISH) to it.value }
            // A null byte read fails the Single through requireNotNull, and the UploadedFile is
            // emitted only after the upload completes.
            amazonClient.upload(
                s3UploadFields,
                uploadInfo.mimeType,
                bytes = requireNotNull(fileUploadInfoResolver.readBytes(uploadInfo.path)),
                url = result.url
            ).toSingleDefault(UploadedFile(result.fileUrl, uploadInfo.mimeType, uploadInfo.name))
        }.subscribeOn(schedulerProvider.io())
}
