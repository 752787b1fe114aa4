/*
 * ImageView extensions that load a URL-based model with Glide, with optional placeholder, error
 * image and fixed size. Every loader funnels into loadModel, which clears the view and shows the
 * placeholder for a null URL, skips work while the hosting activity is going away, and otherwise
 * starts the request; GlideImageLoader exposes the same loaders with the view as a parameter.
 */
package app.imageloading

import android.content.Context
import android.content.ContextWrapper
import android.util.Size
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import imagemodel.ImageModel

fun ImageView.clear() {
  Glide.with(this).clear(this)
}

/**
 * Each option is applied only when given; a null size leaves Glide's default sizing.
 */
private fun <T> applyOptions(
  rb: RequestBuilder<T>,
  placeholder: Int?,
  errorImage: Int?,
  size: Size?
): RequestBuilder<T> {
  var request: RequestBuilder<T> = rb
  if (placeholder != null) request = request.placeholder(placeholder)
  if (errorImage != null) request = request.error(errorImage)
  if (size != null) request = request.override(size.width, size.height)
  return request
}

private fun findActivity(context: Context?): android.app.Activity? {
  var ctx = context
  // Unwraps wrappers until an Activity appears; reaching a base context that is not a wrapper
  // gives null.
  while (ctx is ContextWrapper) {
    if (ctx is android.app.Activity) return ctx
    ctx = ctx.baseContext
  }
  return null
}

private fun isActivityDestroyed(context: Context?): Boolean {
  val activity = context?.let { findActivity(it) }
  return (activity != null && activity.isDestroyed) || (activity != null && activity.isFinishing)
}

/**
 * Passes the raw URL string as the model and uses the placeholder as error image when none is
 * given.
 */
fun ImageView.load2(url: String?, placeholder: Int? = null, errorImage: Int? = null) =
  loadModel(this, url, placeholder, errorImage ?: placeholder)

/**
 * Unlike the other loaders, a missing error image does not fall back to the placeholder here.
 */
fun ImageView.loadResized(url: String?, placeholder: Int? = null, errorImage: Int? = null, size: Size? = null) {
  val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  @Suppress("DEPRECATION")
  val displayWidth = wm.defaultDisplay.width
  loadModel(
    this,
    url?.let { ImageModel.Sized(it, displayWidth) },
    placeholder,
    errorImage,
    size
  )
}

fun ImageView.loadUrl(url: String?, placeholder: Int? = null, errorImage: Int? = null) =
  loadModel(this, url?.let { ImageModel.Url(it) }, placeholder, errorImage ?: placeholder)

fun ImageView.loadImage(url: String?, placeholder: Int? = null) = loadUrl(url, placeholder)


private fun setPlaceholder(view: ImageView, placeholder: Int?) {
  if (placeholder != null) view.setImageResource(placeholder) else view.setImageDrawable(null)
}

private fun loadModel(view: ImageView, model: Any?, placeholder: Int? = null, errorImage: Int?, size: Size? = null) {
  // Clearing first keeps no earlier request or image on the view.
  if (model == null) {
    view.clear()
    setPlaceholder(view, placeholder)
    return
  }

  // Skip loading when the hosting activity is finishing or already destroyed
  if (isActivityDestroyed(view.context)) return

  val rb = Glide.with(view).load(model)
  applyOptions(rb, placeholder, errorImage, size).into(view)
}

/** The loaders as the holders call them, with the view first. */
object GlideImageLoader {
  fun load(view: ImageView, url: String?) = view.loadUrl(url)
  fun loadUrl(view: ImageView, url: String?, placeholder: Int? = null) = view.loadUrl(url, placeholder)

  fun load(view: ImageView, url: String?, placeholder: Int, size: Size?) = view.loadResized(url, placeholder, size = size)
}
