package app.navigation2

import com.dravono.apps.android.R

/** The dimensions that the event's web home page reads by name. */
object DimenResources {
    val page_load_error_image_height = R.dimen.page_load_error_image_height
}
