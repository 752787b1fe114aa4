/*
 * Maps each MeetingRating to a paired string and drawable resource and shows both on a TextView,
 * reading the label through the view's own context.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.widget.TextView
import com.dravono.apps.core.ui.utils.setDrawableResources
import app.meeting.MeetingRating
import app.presentation.DrawableIds
import app.presentation.StringIds

object FeedbackViewBinder {
    /**
     * There is no else branch, so a new rating fails to compile here and in textResId until it is
     * mapped.
     */
    fun drawableResId(feedback: MeetingRating) = when (feedback) {
        MeetingRating.NOT_GREAT -> DrawableIds.feedbackNotGreat
        MeetingRating.GREAT -> DrawableIds.feedbackGreat
    }

    fun textResId(feedback: MeetingRating) = when (feedback) {
        MeetingRating.NOT_GREAT -> StringIds.feedbackNotGreat
        MeetingRating.GREAT -> StringIds.feedbackGreat
    }

    fun bind(textView: TextView, feedback: MeetingRating) {
        textView.text = textView.context.getString(textResId(feedback))
        textView.setDrawableResources(drawableResId(feedback))
    }
}
