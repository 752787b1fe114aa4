/*
 * Shows a system message as a label between chat rows. It extends RecyclerView.ViewHolder directly
 * and takes no coloring or callbacks. bind sets the text and shows the top and bottom spacers from
 * the message position, like the message holders do.
 */
package app.chat.bubble

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.layoutInflater
import chatmodel.SystemMessage
import databinding.VideoGenerator

class SeparatorViewHolder(private val binding: VideoGenerator) : RecyclerView.ViewHolder(
    binding.root
) {
    companion object Factory {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = VideoGenerator.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            return SeparatorViewHolder(binding)
        }
    }

    fun bind(message: SystemMessage) {
        binding.label.text = message.text

        binding.topSpace.visibility = if (isHeaderVisible(message.position))
            View.VISIBLE
        else View.GONE
        binding.bottomSpace.visibility = if (isFooterVisible(message.position)) View.VISIBLE else View.GONE
    }
}
