/*
 * Writes a MeetingParticipantsState as one line in the coloring's text colour, and hides the view
 * whenever that line ends up empty.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.theme.AppColoring
import com.dravono.apps.core.ui.model.meetings.MeetingParticipantsState
import com.dravono.apps.core.ui.model.meetings.VideoGenerator

/** Who else takes part in a meeting of a schedule card: one name, or the first names and "+N". */
class MeetingParticipantsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun bind(participantsState: MeetingParticipantsState, coloring: AppColoring) {
        setTextColor(coloring.textColor)
        text = when (participantsState) {
            // No participants gives null text, which the last step turns into GONE.
            MeetingParticipantsState.NoParticipants -> null
            is MeetingParticipantsState.SingleExhibitor -> participantsState.exhibitorData.displayName
            is MeetingParticipantsState.SingleUser ->
                "${participantsState.personData.firstName} ${participantsState.personData.lastName}"
            is MeetingParticipantsState.MultipleParticipants -> {
                // Names are joined with commas and an overflow count is appended. For example, Ann
                // and Ben with an overflow of 3 read "Ann, Ben +3".
                val names = participantsState.names.items.joinToString(", ") { it.name }
                when (val overflow = participantsState.names.overflow) {
                    is VideoGenerator.Overflow -> "$names +${overflow.value}"
                    VideoGenerator.NoOverflow -> names
                }
            }
        }
        // Null or empty text hides the view, for example when no participants are set or a single
        // name is empty. Any other bind sets it visible again, which matters for recycled cards.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
