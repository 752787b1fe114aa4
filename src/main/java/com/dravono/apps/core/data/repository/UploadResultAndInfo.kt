package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.CreateUploadUrlMutation
import fileupload.UploadInfo

/** Where a picked file goes (the upload form and the file's later URL), with what it is. */
data class UploadResultAndInfo(
    val result: CreateUploadUrlMutation.Result,
    val uploadInfo: UploadInfo,
)
