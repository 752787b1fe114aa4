/*
 * Gathers the views of either card layout under common names so one holder can bind both layouts.
 */
package app.product.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravono.apps.core.ui.utils.SparkButton

internal data class ProductCardItemViews(
    val root: View,
    val image: ImageView,
    val nameText: TextView,
    val descriptionText: TextView,
    val tagButton: SparkButton,
    val topBar: View?,
)
