package com.dravono.apps.core.ui.adapter.vh.meeting

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.dravono.apps.core.ui.model.meetings.JoinButtonState
import com.dravono.apps.feature.meetings.MeetingLocation
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatus
import com.dravono.apps.core.ui.utils.prependImage
import com.dravono.apps.core.ui.utils.setDrawableResources
import app.call.labels.CallLabels
import app.presentation.StringIds
import app.presentation.StyleIds
import theme.brandFamily
import app.typography.TextSize

internal object ScheduleMeetingViewBinder {

    /**
     * Builds a [SpannedString] containing text with strikethrough styling applied to the old text
     * followed by the new text on a new line. This visually indicates a change (e.g., rescheduled
     * meeting time or updated location) by striking through the outdated [oldInfo] and
     * displaying the updated [newInfo] directly beneath.
     *
     * @param context The Android [Context] used to load the text appearance style.
     * @param oldInfo The previous, now-invalid value (will be displayed with strikethrough).
     * @param newInfo The updated, valid value (displayed normally on the second line).
     * @return A [SpannedString] with the old information struck through and the new information appended below.
     */
    private fun buildStrikethroughText(
        context: Context,
        oldInfo: String,
        newInfo: String
    ): SpannedString {
        val spannableStringBuilder = SpannableStringBuilder()
        val accommodatedStrikeThroughSpan = StrikethroughSpan()

        // Both start indexes equal the builder's length before oldInfo is appended (0 here), so
        // both spans cover exactly oldInfo.
        val strikethroughIndex = spannableStringBuilder.length
        val textAppearanceSpan = TextAppearanceSpan(context, StyleIds.outdatedInfoTextAppearance)
        val textAppearanceIndex = spannableStringBuilder.length
        spannableStringBuilder.append(oldInfo)
        // SPAN_INCLUSIVE_EXCLUSIVE leaves text appended at the end outside the span, so the
        // newline and newInfo stay unstyled.
        spannableStringBuilder.setSpan(
            textAppearanceSpan,
            textAppearanceIndex,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            accommodatedStrikeThroughSpan,
            strikethroughIndex,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Example: "10:00" and "11:00" give 11 characters, with both spans over indexes 0 to 5 and
        // the newline at index 5.
        spannableStringBuilder.append("\n")
        spannableStringBuilder.append(newInfo)
        return SpannedString(spannableStringBuilder)
    }

    private fun onCallButtonClick(
        joinButtonClicked: () -> Unit,
        view: View
    ) {
        joinButtonClicked()
    }

    /**
     * Builds an [AnnotatedString] with [oldInfo] in a distinct style followed by [newInfo] on a new line.
     */
    fun buildChangeAnnotatedText(
        oldInfo: String,
        newInfo: String
    ): AnnotatedString {
        return buildAnnotatedString {
            withStyle(
                SpanStyle(
                    fontSize = TextSize.REGULAR.sizeSp.sp,
                    fontFamily = brandFamily,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.LineThrough
                )
            ) {
                append(oldInfo)
            }

            // Appended outside withStyle, so the newline and newInfo use the surrounding default
            // style.
            append("\n")
            append(newInfo)
        }
    }

    /**
     * Binds the call button state based on the [JoinButtonState].
     */
    fun bindCallButton(
        meetingCallButton: Button,
        joinButtonState: JoinButtonState,
        joinButtonClicked: () -> Unit
    ) {
        val context = meetingCallButton.context
        val isRoundtable = joinButtonState is JoinButtonState.JoinRoundtable
        // Visibility is set on every call, so a button shown for an earlier state is hidden again
        // for any non-roundtable state.
        meetingCallButton.visibility = if (isRoundtable) View.VISIBLE else View.GONE
        if (!isRoundtable) {
            return
        }
        // The cast holds because every other state returned above.
        val icon = CallLabels.getJoinIconRes((joinButtonState as JoinButtonState.JoinRoundtable).callType)

        meetingCallButton.text = context.getString(StringIds.joinButtonLabel).prependImage(context, icon)
        meetingCallButton.setOnClickListener {
            onCallButtonClick(joinButtonClicked, it)
        }
    }

    fun bindTimeText(
        timeText: TextView,
        newInfo: String,
        oldInfo: MeetingScheduleStatus
    ) {
        // Strikethrough appears only when a Scheduled status carries a different time; otherwise
        // only newInfo is shown. Example: Scheduled "10:00" with newInfo "11:00" shows both lines.
        timeText.text = when {
            oldInfo !is MeetingScheduleStatus.Scheduled -> newInfo
            oldInfo.previousDateAndTime == newInfo -> newInfo
            else -> {
                buildStrikethroughText(
                    context = timeText.context,
                    oldInfo = oldInfo.previousDateAndTime,
                    newInfo = newInfo
                )
            }
        }
    }

    fun bindLocationStatus(
        locationTextView: TextView,
        location: MeetingLocation,
        meetingScheduleStatus: MeetingScheduleStatus
    ) {
        // Plain binding is used unless a Scheduled status holds a location that differs from the
        // new one.
        if (meetingScheduleStatus !is MeetingScheduleStatus.Scheduled || meetingScheduleStatus.previousLocation == location) {
            bindLocation(
                locationText = locationTextView,
                location = location
            )
            return
        }
        val isVirtual = location is MeetingLocation.VirtualLocation
        // The icon follows the new location, not the struck-through old one.
        val iconRes = CallLabels.getLocationIconRes(isVirtual = isVirtual)
        locationTextView.setDrawableResources(startRes = iconRes)
        locationTextView.text = buildStrikethroughText(
            context = locationTextView.context,
            oldInfo = meetingScheduleStatus.previousLocation.text,
            newInfo = location.text
        )
    }

    fun bindLocation(
        locationText: TextView,
        location: MeetingLocation
    ) {
        val isVirtual = location is MeetingLocation.VirtualLocation
        // Text and start icon are both set on every call, replacing any earlier strikethrough text
        // on this view.
        locationText.text = location.text
        locationText.setDrawableResources(startRes = CallLabels.getLocationIconRes(isVirtual = isVirtual))
    }
}
