/*
 * Turns an ImageModel into a sized URL plus request headers, then hands the download to Glide's
 * stock GlideUrl loader. Glide calls getUrl and getHeaders with the target width and height; both
 * delegate to the injected ImageLoader. The Factory owns one ModelCache, and every loader it
 * builds shares that cache, so a model resolved at the same size is not rebuilt into a URL twice.
 */
package com.dravono.apps.core.ui.images.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream
import imageloading.ImageDimension
import imageloading.ImageLoader
import imagemodel.ImageModel

class CustomGlideUrlLoader(
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<ImageModel, GlideUrl>,
    private val imageOpsProvider: ImageLoader
) : BaseGlideUrlLoader<ImageModel>(urlLoader, modelCache) {
    /**
     * Every header from the ImageLoader is copied as is, whatever the model or requested size, so
     * all image requests carry the same header set.
     */
    override fun getHeaders(model: ImageModel, width: Int, height: Int, options: Options): Headers {
        val headers = LazyHeaders.Builder()
        for (header in imageOpsProvider.headers) {
            headers.addHeader(header.name, header.value)
        }
        return headers.build()
    }

    override fun getUrl(model: ImageModel, width: Int, height: Int, options: Options): String {
        // Both dimensions are translated first, so a request for 300x200 arrives as PixelSize(300)
        // and PixelSize(200).
        return imageOpsProvider.getUrl(model, width.toImageSize(), height.toImageSize())
    }

    /**
     * Claims every ImageModel; no model is passed on to another loader.
     */
    override fun handles(model: ImageModel): Boolean = true

    // Int.MIN_VALUE is Glide's marker for the original image size
    private fun Int.toImageSize() = if (this == Int.MIN_VALUE) {
        ImageDimension.OriginalSize
    } else {
        // Any other value, including 0, is passed through as a pixel count.
        ImageDimension.PixelSize(this)
    }

    class Factory(private val imageOpsProvider: ImageLoader) : ModelLoaderFactory<ImageModel, InputStream> {

        /**
         * Holds up to 500 resolved URLs and lives as long as the factory, shared by every loader
         * built below.
         */
        private val modelCache = ModelCache<ImageModel, GlideUrl>(500L)

        /**
         * Nothing is released here; the cache simply goes away with the factory.
         */
        override fun teardown() {}

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageModel, InputStream> {
            // Fetching is delegated to whatever Glide has registered for GlideUrl to InputStream.
            val modelLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return CustomGlideUrlLoader(
                urlLoader = modelLoader,
                modelCache = modelCache,
                imageOpsProvider = imageOpsProvider
            )
        }
    }
}
