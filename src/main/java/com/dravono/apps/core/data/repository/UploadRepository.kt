package com.dravono.apps.core.data.repository

import android.net.Uri
import io.reactivex.rxjava3.core.Single
import upload.UploadedFile

/**
 * Repository interface for file upload operations
 */
interface UploadRepository {

    /**
     * Upload the file at the given uri
     * @param uri Uri of the file to upload
     * @return the uploaded file
     */
    fun uploadFile(uri: Uri): Single<UploadedFile>

}
