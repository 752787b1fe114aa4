/*
 * Plugs the app's own image models into Glide. When Glide builds its registry, registerComponents
 * fetches the ImageLoader from the Hilt singleton graph through the nested entry point. It then
 * registers a loader factory that turns each ImageModel into an InputStream.
 */
package com.dravono.apps.core.ui.images.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.InputStream
import imageloading.ImageLoader
import imagemodel.ImageModel

/**
 * Registers a custom ModelLoader for image models with Glide.
 */
@GlideModule
class CustomGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val appContext = context.applicationContext
        // Glide constructs this module itself, not Hilt, so the dependency is pulled through the
        // entry point from the application context.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(appContext, EntryPoint::class.java)
        val factory = CustomGlideUrlLoader.Factory(imageOpsProvider = hiltEntryPoint.imageOpsProvider)
        // prepend puts this factory ahead of any loader already registered for ImageModel, so
        // Glide tries it first.
        registry.prepend(ImageModel::class.java, InputStream::class.java, factory)
    }

    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {
        val imageOpsProvider: ImageLoader
    }
}
