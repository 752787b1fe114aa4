/*
 * Plain view holder that only sets a given TextView's text to a title.
 */
package stickyheader

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(rootView: View, private val titleText: TextView) : RecyclerView.ViewHolder(rootView) {
    fun setTitle(title: String) {
        titleText.text = title
    }
}
