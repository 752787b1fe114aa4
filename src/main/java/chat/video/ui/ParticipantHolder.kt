/*
 * Renders one VideoItem as a list row: a profile-picture avatar, initials, a display name with an
 * icon added when audio is off, and a speaking highlight tinted with the theme's secondary color.
 * Rows are built only through create and filled again by each bind.
 */
package chat.video.ui

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dravono.apps.core.ui.utils.appendImage
import com.dravono.apps.core.ui.utils.colorStateList
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.video.ConnectionParticipant as AnonymousVideo
import com.dravono.apps.feature.chat.video.VideoItem
import databinding.ParticipantBinding
import app.imageloading.GlideImageLoader
import app.recycler.BaseViewHolder
import app.chat.core.FormStrings
import app.chat.core.MessageDefaults
import app.theme.AppColoring

class ParticipantHolder private constructor(binding: ParticipantBinding) :
    BaseViewHolder<VideoItem>(binding.root) {
    private val audioHighlight = binding.audioHighlight
    private val avatar = binding.image
    private val nameView = binding.name
    private val initialsView = binding.initials

    override fun bind(item: VideoItem, coloring: AppColoring) {
        super.bind(item, coloring)
        GlideImageLoader.loadUrl(avatar, item.participant.profilePicture)
        // Takes the first character of each space-separated piece, e.g. "Ana Maria Lopez" gives
        // "AML"; empty pieces from repeated spaces yield no character and are dropped by
        // mapNotNull.
        initialsView.text = item.getName().split(" ").mapNotNull { it.firstOrNull() }.joinToString("")
        // AnonymousVideo entries show a fixed string resource instead of their name, while the
        // initials above still come from getName.
        nameView.text = when (item) {
            is AnonymousVideo -> contextOf().getString(FormStrings.anonymousName)
            else -> item.getName()
        }

        // The when above has just reset the text, so the icon is added once per bind and never
        // piles up on a recycled row.
        if (!item.getHasAudio()) {
            nameView.text = nameView.text.toString().appendImage(
                contextOf(),
                MessageDefaults.imageRes,
                coloring.primaryColor
            )
        }

        // Visibility follows isSpeaking on every bind, so a recycled row never keeps a stale
        // highlight.
        audioHighlight.isVisible = item.isSpeaking()
        audioHighlight.backgroundTintList = coloring.secondaryColor.colorStateList
    }

    companion object {
        fun create(parent: ViewGroup): ParticipantHolder {
            val binding = ParticipantBinding.inflate(parent.layoutInflater, parent, false)
            return ParticipantHolder(binding)
        }
    }
}
