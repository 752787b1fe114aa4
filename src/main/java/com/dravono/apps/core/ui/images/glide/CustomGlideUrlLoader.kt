package com.dravono.apps.core.ui.images.glide

import java.io.InputStream
import imageops.ImageDimension
import imageops.ImageLoader
import imagemodel.ImageModel
import n9.h_2
import n9.i_2
import n9.k_2
import n9.n_2
import n9.o_2
import n9.p_2
import n9.s_2
import o9.a_2

class CustomGlideUrlLoader(
    urlLoader: o_2<h_2, InputStream>,
    modelCache: n_2<ImageModel, h_2>,
    private val imageOpsProvider: ImageLoader
) : a_2<ImageModel>(urlLoader, modelCache) {
    private companion object

    /**
     * The same headers from imageOpsProvider go on every request, whatever the model or requested
     * size.
     */
    override fun e(model: ImageModel, width: Int, height: Int, options: h9.h_2): i_2 {
        val headers = k_2.a_2()
        for (header in imageOpsProvider.headers) {
            headers.a(header.name, header.value)
        }
        return headers.c()
    }

    /**
     * The URL depends on the requested size, so each requested size of one model gets its own URL.
     */
    override fun f(model: ImageModel, width: Int, height: Int, options: h9.h_2): String {
        return imageOpsProvider.getUrl(model, width.toImageSize(), height.toImageSize())
    }

    /**
     * Accepts every ImageModel, so no model of this type is passed on to another loader.
     */
    override fun a(model: ImageModel): Boolean = true

    // Int.MIN_VALUE is Glide's marker for the original image size
    private fun Int.toImageSize() = if (this == Int.MIN_VALUE) {
        ImageDimension.OriginalSize
    } else {
        ImageDimension.PixelSize(this)
    }

    class Factory(private val imageOpsProvider: ImageLoader) : p_2<ImageModel, InputStream> {

        /**
         * Created once per factory and shared by every loader this factory builds, not per loader.
         */
        private val modelCache = n_2<ImageModel, h_2>(500L)

        override fun d() {}

        override fun e(multiFactory: s_2): o_2<ImageModel, InputStream> {
            val modelLoader = multiFactory.d(h_2::class.java, InputStream::class.java)
            return CustomGlideUrlLoader(
                urlLoader = modelLoader,
                modelCache = modelCache,
                imageOpsProvider = imageOpsProvider
            )
        }
    }
}
