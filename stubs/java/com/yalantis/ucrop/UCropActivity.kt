// Stand-in for uCrop's cropping screen (see UCrop.kt): it cuts the largest centred area of the asked
// aspect ratio out of the input picture, writes it as JPEG to the output Uri and returns that Uri.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0).takeIf { it != 0 }?.let { window.statusBarColor = it }
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        val cropped = runCatching {
            val bitmap = contentResolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }!!
            val ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) /
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f)
            val width = if (ratio > 0f) minOf(bitmap.width, (bitmap.height * ratio).toInt()) else bitmap.width
            val height = if (ratio > 0f) minOf(bitmap.height, (width / ratio).toInt()) else bitmap.height
            val area = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            // As uCrop does, a file destination is written as a file
            val out = if (output!!.scheme == "file") File(output.path!!).outputStream() else contentResolver.openOutputStream(output)
            out.use { area.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
        }.isSuccess
        if (cropped) setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)) else setResult(RESULT_CANCELED)
        finish()
    }
}
