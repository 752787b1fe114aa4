/*
 * Shows one image in a full-screen dialog with a transparent background and a close button.
 * newInstance stores the Uri and an optimizeLoad flag in the arguments, and both are read lazily
 * on first use in onViewCreated, after the arguments exist. For http and https Uris the flag
 * chooses between loadUrl (the default) and load2, which is imported as load. Any other Uri is
 * passed straight to setImageURI.
 */
package app.imageviewer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.presentation.DrawableIds
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.ui.base.viewBinding
import ep.EditableProfile
import app.imageloading.load2 as load
import app.imageloading.loadUrl

class ImageDialogFragment : ThemedDialogFragment() {
    private val sourceUri: Uri by lazy {
        // BundleCompat.getParcelable gives the typed Parcelable lookup on every API level.
        requireArguments().requireResult(KEY_URI) { key ->
            BundleCompat.getParcelable(this, key, Uri::class.java)
        }
    }

    private val optimizeLoad: Boolean by lazy {
        // A missing key yields true, matching the default in newInstance.
        requireArguments().getBoolean(KEY_OPTIMIZE_LOAD, true)
    }

    private var binding: EditableProfile by viewBinding()

    companion object {
        private const val KEY_URI = "key_uri"
        private const val KEY_OPTIMIZE_LOAD = "key_optimize_load"

        fun newInstance(sourceUri: Uri, optimizeLoad: Boolean = true) = ImageDialogFragment().apply {
            arguments = bundleOf(
                KEY_URI to sourceUri,
                KEY_OPTIMIZE_LOAD to optimizeLoad
            )
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditableProfile.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A transparent window background leaves only the layout's own content visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Touches outside do not close the dialog, leaving the close button or back navigation.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // startsWith("http") covers http and https, and a null scheme falls through to
        // setImageURI.
        if (sourceUri.scheme?.startsWith("http") == true) {
            if (optimizeLoad) {
                binding.image.loadUrl(
                    url = sourceUri.toString(),
                    placeholder = DrawableIds.imagePlaceholder
                )
            } else {
                binding.image.load(
                    url = sourceUri.toString(),
                    placeholder = DrawableIds.imagePlaceholder
                )
            }
        } else {
            binding.image.setImageURI(sourceUri)
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }
}
