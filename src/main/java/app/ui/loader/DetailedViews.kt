package app.ui.loader

import android.widget.TextView

/**
 * Title and message views of the non-minimal loader layout.
 */
internal class DetailedViews(
    val titleText: TextView,
    val messageText: TextView,
)
