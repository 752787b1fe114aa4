package com.dravono.apps.core.ui.images.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import java.io.InputStream
import imageops.ImageLoader
import imageops.ImageModel
import qx.b_2
import x9.a_2

/**
 * Registers a custom ModelLoader for image models with Glide.
 */
class CustomGlideModule : a_2() {

    /**
     * Builds the loader factory from the ImageLoader that Hilt provides, so every ImageModel
     * request uses the same provider.
     */
    override fun a(context: Context, glide: Glide, registry: Registry) {
        val appContext = context.applicationContext
        val hiltEntryPoint = b_2.b(appContext, EntryPoint::class.java)
        val factory = CustomGlideUrlLoader.Factory(imageOpsProvider = hiltEntryPoint.imageOpsProvider)
        registry.d(ImageModel::class.java, InputStream::class.java, factory)
    }

    /**
     * Hilt entry point exposing the ImageLoader shared by every loader the factory builds.
     */
    interface EntryPoint {
        val imageOpsProvider: ImageLoader
    }
}
