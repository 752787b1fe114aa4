package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.CreateUploadUrlMutation
import fileupload.UploadInfo

/**
 * Holds the upload URL result together with its upload info.
 */
internal data class UploadResultAndUploadInfo(
    val uploadResult: CreateUploadUrlMutation.Result,
    val uploadInfo: UploadInfo
)
