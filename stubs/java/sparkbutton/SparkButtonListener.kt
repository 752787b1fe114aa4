// Stand-in for the spark (animated toggle) button library's event listener, which no registry
// serves: onEventStart on a tap with the new state, onEventCancel and onEventEnd around the spark
// that a check plays.
package sparkbutton

import android.widget.ImageView

interface SparkButtonListener {
    fun onEventStart(button: ImageView?, isActive: Boolean)

    fun onEventCancel(button: ImageView?, isActive: Boolean)

    fun onEventEnd(button: ImageView?, isActive: Boolean)
}
