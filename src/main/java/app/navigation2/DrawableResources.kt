package app.navigation2

import com.dravono.apps.android.R

/** The drawables that the event's web home page shows by name. */
object DrawableResources {
    val page_load_error_illustration = R.drawable.page_load_error_illustration
}
