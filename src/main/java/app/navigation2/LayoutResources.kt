package app.navigation2

import com.dravono.apps.android.R

/**
 * The layouts that the event rows inflate by name.
 */
object LayoutResources {
    val DIVIDER = R.layout.divider
}
