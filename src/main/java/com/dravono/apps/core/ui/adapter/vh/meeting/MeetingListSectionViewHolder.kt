/*
 * Renders one section of a recycler list: a header, a description, a nested list of meeting cards
 * and an optional see-all button. The description can end in a tappable book-another-meeting link.
 * The init block attaches one nested adapter, which is kept for the holder's lifetime, and each
 * bind pushes the section's items into it. Taps on the link, the see-all button and the meeting
 * cards all go to one callbacks object. Its interface extends the card callbacks, so the same
 * object is handed to the nested adapter. When the meeting limit is reached, the description is
 * drawn in the negative status colour.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.setTextOrHide
import databinding.MeetingListSectionBinding
import app.presentation.ColorIds
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class MeetingListSectionViewHolder private constructor(
    private val binding: MeetingListSectionBinding,
    private val callbacks: MeetingListSectionCallbacks,
) : BaseViewHolder<MeetingListSection>(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: MeetingListSectionCallbacks
        ): MeetingListSectionViewHolder {
            val binding =
                MeetingListSectionBinding.inflate(parent.layoutInflater, parent, false)
            return MeetingListSectionViewHolder(binding, callbacks)
        }
    }

    interface MeetingListSectionCallbacks: ParticipantBookedMeetingCardViewHolder.MeetingCardCallbacks {
        fun onSeeAllClicked()
        fun onBookAnotherMeetingClicked()
    }

    /**
     * Created once per holder, so rebinding to another section replaces the adapter's list rather
     * than the adapter.
     */
    private val adapter = MeetingAdapter(callbacks)

    init {
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations =
                false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: MeetingListSection, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.headerText.setTextOrHide(item.title)
        bindDescription(
            description = item.description,
            showBookAnotherMeetingButton = item.showBookAnotherMeetingButton,
            meetingsLimitReached = item.meetingsLimitReached
        )
        adapter.submitList(item.items)
        binding.seeAllButton.visibility =
            if (item.showSeeAllButton) View.VISIBLE else View.GONE
        binding.seeAllButton.text = context.getString(StringIds.SEE_ALL)

        binding.seeAllButton.setOnClickListener {
            callbacks.onSeeAllClicked()
        }
        binding.seeAllButton.setPressedTextColor(coloring.secondaryColor)
    }

    private fun bindDescription(
        description: String,
        showBookAnotherMeetingButton: Boolean,
        meetingsLimitReached: Boolean
    ) {
        // With the flag set, the link text is always appended, so the text is never empty and the
        // view stays visible. Without it, an empty description, for example "", hides the view.
        val descriptionText = if (showBookAnotherMeetingButton) {
            createCtaDescription(
                description = description,
                ctaText = binding.descriptionText.context.resources.getString(StringIds.BOOK_ANOTHER_MEETING)
            ) {
                callbacks.onBookAnotherMeetingClicked()
            }
        } else {
            description
        }
        binding.descriptionText.text = descriptionText
        binding.descriptionText.visibility = if (descriptionText.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A reached limit picks statusNegative, otherwise textDefault. The resource is resolved
        // with no theme.
        val descriptionColor = getDescriptionColor(meetingsLimitReached)
        binding.descriptionText.setTextColor(
            binding.descriptionText.resources.getColor(
                descriptionColor,
                null
            )
        )
        // Without this movement method the ClickableSpan is drawn but taps on it are never
        // delivered. It is also set when the text is plain.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getDescriptionColor(meetingsLimitReached: Boolean): Int {
        return if (meetingsLimitReached) {
            ColorIds.statusNegative
        } else {
            ColorIds.textDefault
        }
    }

    private fun createCtaDescription(
        description: String,
        ctaText: String,
        onClick: () -> Unit,
    ): SpannedString {
        // Example: the description "You have 2 meetings" (19 chars) plus a space puts the link at
        // index 20. An empty description gives only the link text, with the span starting at 0.
        return SpannableStringBuilder().apply {
            if (description.isNotEmpty()) {
                append(description)
                append(" ")
            }
            val clickableSpan = CtaClickableSpan(onClick)
            val start: Int = length
            append(ctaText)
            // The span covers exactly the link text. The builder is then copied into an immutable
            // SpannedString.
            setSpan(clickableSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }

    /**
     * Wraps a lambda so that a tap on the span calls back into the section callbacks.
     * ClickableSpan's default drawing gives the text link styling.
     */
    private class CtaClickableSpan(
        private val callback: () -> Unit
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            callback()
        }
    }
}
