package com.dravono.apps.core.ui.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import files.FileProviderUriGenerator
import java.io.FileNotFoundException
import javax.inject.Inject

/**
 * Picks an image for a fragment that implements [ImageSelectorCallbacks]: from the gallery or
 * another app that shares images (the camera app among them, which writes the photo to a file of the
 * app's cache and answers without a uri), handing the picked image's uri on.
 */
class ImageSelector @Inject constructor(private val uriGenerator: FileProviderUriGenerator) {

    interface ImageSelectorCallbacks {
        fun onImageSelected(uri: Uri)
        fun onImagePickError(exception: Exception)
    }

    private var callbacks: ImageSelectorCallbacks? = null

    /** Where the camera offered by the last picker writes its photo. */
    private var photoUri: Uri? = null

    /** Whether a picked image is cropped first; the chat sends images as they are. */
    var isCropEnabled: Boolean = true
        private set

    fun attach(fragment: Fragment) {
        callbacks = fragment as? ImageSelectorCallbacks
    }

    fun setEnabled(cropEnabled: Boolean) {
        isCropEnabled = cropEnabled
    }

    fun openPicker(fragment: Fragment) {
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        photoUri = uriGenerator.createUri(fragment.requireContext(), ".jpg")
        val chooser = Intent.createChooser(gallery, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)))
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(chooser, REQUEST_PICK_IMAGE)
    }

    fun handleImageUri(fragment: Fragment, uri: Uri) {
        (fragment as? ImageSelectorCallbacks ?: callbacks)?.onImageSelected(uri)
    }

    fun handleActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: photoUri
        if (uri != null) {
            handleImageUri(fragment, uri)
        } else {
            (fragment as? ImageSelectorCallbacks ?: callbacks)?.onImagePickError(FileNotFoundException("No image was returned"))
        }
    }

    /** The picker asks for no permission: the picking app shares the image. */
    fun handlePermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit

    private companion object {
        const val REQUEST_PICK_IMAGE = 252
    }
}
