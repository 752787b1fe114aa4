// Stand-in for the uCrop image cropper (com.yalantis:ucrop): the one version that the registry serves
// is built on the old support library, which the registry doesn't serve. UCropActivity crops the
// picture for real to the aspect ratio asked for, centred, without a cropping screen.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(source: Uri, destination: Uri) {
    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x)
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withOptions(options: Options): UCrop = apply { extras.putAll(options.extras) }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java).putExtras(extras)

    fun start(context: Context, fragment: androidx.fragment.app.Fragment, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(getIntent(context), requestCode)
    }

    class Options {
        internal val extras = Bundle()

        fun setToolbarColor(color: Int) = extras.putInt(EXTRA_TOOLBAR_COLOR, color)
    }

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
