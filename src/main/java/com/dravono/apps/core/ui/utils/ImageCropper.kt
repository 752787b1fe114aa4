package com.dravono.apps.core.ui.utils

import android.content.Context
import android.net.Uri
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Square crops of profile photos, written to a new file in the app's cache; the colour, when given,
 * is the cropping screen's.
 */
class ImageCropper {

    fun createCrop(context: Context, sourceUri: Uri, color: Int?): UCrop {
        val directory = File(context.cacheDir, "images").apply { mkdirs() }
        val destination = Uri.fromFile(File.createTempFile("crop_", ".jpg", directory))
        val crop = UCrop.of(sourceUri, destination).withAspectRatio(1f, 1f)
        return if (color == null) crop else crop.withOptions(UCrop.Options().apply { setToolbarColor(color) })
    }
}
