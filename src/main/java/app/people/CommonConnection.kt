/*
 * An entry in a common-connections list: either a preview with text and an optional thumbnail, or
 * a Remaining entry holding only a size.
 */
package app.people

sealed class CommonConnection {
    data class CommonConnectionPreview(val textToShow: String, val thumbUrl: String?) : CommonConnection() {
        override fun toString(): String = "CommonConnection(textToShow=$textToShow, thumbUrl=$thumbUrl)"
    }

    data class Remaining(val remainingSize: Int) : CommonConnection()
}
