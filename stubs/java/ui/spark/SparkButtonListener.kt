// Stand-in for the spark (animated toggle) button library's listener, which no registry serves:
// told when the user checks or unchecks a SparkButton.
package ui.spark

import android.widget.ImageView

interface SparkButtonListener {
    fun onSparkChecked(button: ImageView, buttonState: Boolean)

    fun onSparkUnchecked(button: ImageView, buttonState: Boolean)

    fun onSparkAnimationEnd(button: ImageView, buttonState: Boolean)
}
