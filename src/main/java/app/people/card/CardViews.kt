/*
 * Holds the four views that CardBinder writes into.
 */
package app.people.card

import android.widget.ImageView
import android.widget.TextView

internal class CardViews(
    val typeText: TextView,
    val boothText: TextView,
    val logoImage: ImageView,
    val nameText: TextView,
)
