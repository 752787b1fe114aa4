/*
 * Renders an event's detail section as a vertical stack of rows that is rebuilt on every bind. The
 * stack holds a date row, then an optional timezone row, link row and description, with a divider
 * before each of the later rows. bind clears the container, calls the row builders in that fixed
 * order and then recolors the whole item, using the section background color as the text color.
 * Link clicks and timezone-switch clicks go to CommunityActions through the companion functions.
 */
package eventcards

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.events.list.CommunityActions
import app.navigation2.ColorResources
import app.navigation2.ImagePlaceholder
import app.navigation2.LayoutResources
import app.navigation2.StringResources
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.tweets.state.EventSectionModel
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.ui.utils.TimezoneLabels
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.fromHtml
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.setTextStyle
import com.dravono.apps.core.ui.utils.toColorStateList
import commondatabinding.TimezoneRowBinding
import databinding.SectionDescriptionBinding
import databinding.SectionBinding
import databinding.SectionRowBinding
import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import logging.Logger
import ui.date.format.DateFormatStyle
import ui.date.format.DateFormatter

class SectionViewHolder private constructor(
    binding: SectionBinding,
    private val callbacks: CommunityActions
) : BaseViewHolder<EventSectionModel>(binding.root) {

    private val sectionContainer = binding.sectionContainer

    override fun bind(item: EventSectionModel, coloring: AppColoring) {
        super.bind(item, coloring)

        // Holders are reused, so the previous item's rows must be removed; otherwise the new rows
        // would be appended after them.
        sectionContainer.removeAllViews()

        // The formatter is chosen per event through forTimezone, so every date row renders in the
        // zone the factory picks for that event.
        bindDate(item, sectionContainer, dateFormatterFactory.forTimezone(item.event))
        // The call order is the on-screen order; each optional row adds its own divider first, so
        // the date row never has a divider above it.
        bindTimezone(item, sectionContainer, coloring)
        bindLink(item, sectionContainer, coloring)
        bindDescription(item, sectionContainer, coloring)

        (itemView as? ViewGroup)?.applyColoring(
            coloring.copy(
                textColor = context.getColorCompat(ColorResources.SECTION_BACKGROUND)
            )
        )
    }

    /**
     * Picks one of three formats. With no end date, it shows the full start date and time. On the
     * same calendar day, it shows the date, the lowercased today label, the start time, the to
     * label and the end time. Otherwise both full datetimes go into the range format. The first
     * character is then uppercased.
     */
    private fun bindDate(section: EventSectionModel, parent: LinearLayout, dateFormatter: DateFormatter) {
        val binding = SectionRowBinding.inflate(parent.layoutInflater, parent, false)
        binding.iconView.setImageDrawable(AppCompatResources.getDrawable(context, ImagePlaceholder.CLOCK_ICON))

        val startDate = section.startDate
        val endDate = section.endDate

        val dateString = if (endDate == null) {
            dateFormatter.formatWithStyle(startDate, DateFormatStyle.DATETIME_FULL)
        } else if (startDate.toLocalDate() == endDate.toLocalDate()) {
            val baseDatePart = dateFormatter.formatWithStyle(startDate, DateFormatStyle.DATE_FULL)
            val todayLabel = context.getString(StringResources.TODAY_LABEL).lowercase()

            "$baseDatePart $todayLabel" +
                " ${dateFormatter.formatWithStyle(startDate, DateFormatStyle.TIME_ONLY)}" +
                " ${context.getString(StringResources.TO_LABEL)}" +
                " ${dateFormatter.formatWithStyle(endDate, DateFormatStyle.TIME_ONLY)}"
        } else {
            context.getString(
                StringResources.DATE_RANGE_FORMAT,
                dateFormatter.formatWithStyle(startDate, DateFormatStyle.DATETIME_FULL),
                dateFormatter.formatWithStyle(endDate, DateFormatStyle.DATETIME_FULL)
            )
        }

        binding.textView.text = dateString.replaceFirstChar { it.uppercase() }

        parent.addView(binding.root)
    }

    private fun createDivider(): View = sectionContainer.inflate(LayoutResources.DIVIDER)

    /**
     * Compares offsets at the current instant only, so two zones with different daylight-saving
     * rules count as the same while their offsets happen to match.
     */
    private fun isSameOffset(a: ZoneId, b: ZoneId): Boolean {
        val now = ZonedDateTime.now()
        return a.rules.getOffset(now.toInstant()) == b.rules.getOffset(now.toInstant())
    }

    private fun bindDescription(section: EventSectionModel, parent: LinearLayout, coloring: AppColoring) {
        // A null description adds nothing, not even the divider.
        val descriptionHtml = section.description ?: return

        parent.addView(createDivider())

        val binding = SectionDescriptionBinding.inflate(parent.layoutInflater, parent, false)

        // The HTML is converted to styled text and trimmed, so whitespace around the markup is not
        // shown.
        binding.root.setText(descriptionHtml.fromHtml().trim())
        binding.root.setSeeMorePressedColor(coloring.secondaryColor)
        binding.root.setTextColors(coloring.textColor, coloring.secondaryColor)

        parent.addView(binding.root)
    }

    private fun bindLink(section: EventSectionModel, parent: LinearLayout, coloring: AppColoring) {
        // A null link leaves out both the divider and the row.
        val link = section.link ?: return

        parent.addView(createDivider())

        val binding = SectionRowBinding.inflate(parent.layoutInflater, parent, false)
        binding.iconView.setImageDrawable(AppCompatResources.getDrawable(context, ImagePlaceholder.LINK_ICON))
        binding.actionIconView.setImageDrawable(AppCompatResources.getDrawable(context, ImagePlaceholder.OPEN_LINK_ICON))
        binding.textView.text = link
        binding.textView.setTextColor(coloring.textColor)
        binding.actionIconView.drawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                coloring.secondaryColor,
                BlendModeCompat.SRC_ATOP
            )
        )
        binding.actionIconView.setOnClickListener { onLinkClicked(this, it) }

        parent.addView(binding.root)
    }

    private fun bindTimezone(section: EventSectionModel, parent: LinearLayout, coloring: AppColoring) {
        // An id ZoneId.of cannot parse, like a null timezone, leaves zoneId null, so the
        // row is still shown.
        val zoneId = section.event.timezone?.let {
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                null
            }
        }
        // Returning here drops both the divider and the row; the match is judged at the current
        // moment by isSameOffset.
        if (zoneId != null && isSameOffset(zoneId, ZoneId.systemDefault())) {
            Logger.log("Event timezone the same like device timezone, skipping timezone switch")
            return
        }

        parent.addView(createDivider())

        val binding = TimezoneRowBinding.inflate(parent.layoutInflater, parent, false)
        val zoneTextView = binding.timeZoneName
        // Hybrid events get the zone label in bold secondary color with the icon tinted to match;
        // other types keep the row's default styling.
        val isHybrid = section.event.type == EventType.HYBRID

        if (isHybrid) {
            zoneTextView.setTextStyle(Typeface.BOLD)
            zoneTextView.setTextColor(coloring.secondaryColor)
            binding.timezoneIcon.imageTintList = coloring.secondaryColor.toColorStateList()
        }

        // The label names the zone being shown: the event's zone when not in device mode, with
        // "??" when the zone could not be read; otherwise the device's current zone.
        zoneTextView.text = if (!section.event.isDeviceTimezone) {
            context.getString(
                StringResources.EVENT_TIMEZONE_LABEL,
                zoneId?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: "??"
            )
        } else {
            context.getString(
                StringResources.DEVICE_TIMEZONE_LABEL,
                ZoneId.systemDefault().getDisplayName(TextStyle.FULL, Locale.getDefault())
            )
        }

        // The button text depends on the current mode and comes from TimezoneLabels.
        binding.switchButton.setText(TimezoneLabels.getTimezoneSwitchRes(section.event.isDeviceTimezone))
        binding.switchButton.setPressedTextColor(coloring.secondaryColor)
        binding.switchButton.setOnClickListener { onTimezoneClicked(this, it) }

        parent.addView(binding.root)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: CommunityActions
        ): SectionViewHolder = SectionViewHolder(SectionBinding.inflate(parent.layoutInflater, parent, false), callbacks)

        /**
         * Link taps call onMoreClicked and timezone-switch taps call onRetry; neither passes on
         * the link or the view.
         */
        private fun onLinkClicked(holder: SectionViewHolder, view: View) {
            holder.callbacks.onMoreClicked()
        }

        private fun onTimezoneClicked(holder: SectionViewHolder, view: View) {
            holder.callbacks.onRetry()
        }
    }
}
