package info

import android.content.Intent

/**
 * Represents a row in info section to be displayed in app
 */
 interface InfoRow {

    val iconRes: Int

    val iconTint: Int?

    val text: String

    /**
     * Null keeps the layout's own text direction when the row is bound.
     */
    val textDirection: Int?

    val forceLink: Intent?
}
