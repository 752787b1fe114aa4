/*
 * Binds one Program into a list row. The companion factories inflate one of two layouts, copy
 * their views into SessionViewHolderViews and build the holder. The constructor attaches adapters
 * and sets the initial visibility once. bind then fills the title, date range, seats, tags, info
 * rows, bravano, banner and bookmark or attend button, and rebinds every click listener so it
 * holds the current item. The progress bar's tick listener drives onTimeTick, which shows the live
 * badge and progress only while the current time lies between beginsAt and endsAt. Callback
 * receives row taps through onItemClicked and spark-button events through onProgramClicked.
 */
package app.program.list

import app.mapper.DayAggregation
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageloading.loadUrl
import app.presentation.ColorIds
import app.presentation.DrawableIds
import app.presentation.RawIds
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import com.dravono.apps.core.common.ErrorLogger
import com.dravono.apps.core.data.model.Bookmark.BookmarkState
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.utils.SparkButton
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.widget.TimeProgressView
import databinding.ProgramItemBinding
import databinding.ProgramItemWithActionBinding
import datetime.DateFormatMode
import datetime.DateFormatResolver
import datetime.DateRangeFormatter
import datetime.DateRangeTextFormatter
import ui.date.format.AdjustingDateFormatter
import ui.date.format.DateFormatStyle
import exhibitor.ExhibitorListAdapter
import info.InfoRowAdapter
import components.contentInAppTheme
import jalritec.TagsView
import kotlinx.collections.immutable.toImmutableList
import sparkbutton.SparkButtonListener
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Row for one Program. dateFormat picks the date range wording and whether bravano show. Rows
 * built by createViewHolder have no action button.
 */
open class ProgramViewHolder2(
    view: SessionViewHolderViews,
    private val callbacks: Callback,
    private val dateFormat: DateFormatStyle,
    private val displayBanner: Boolean
) : BaseViewHolder<Program>(view.root) {
    /**
     * Feeds infoRecycler; bind replaces its items and coloring each time.
     */
    private val labelAdapter: InfoRowAdapter = InfoRowAdapter(true)
    /**
     * Shows item.bravano in bravanoRecycler's three-column grid; bind refreshes its items and
     * coloring.
     */
    private val exhibitorAdapter: ExhibitorListAdapter = ExhibitorListAdapter()
    /**
     * Public so other code can reach it; bind shows it only for rows after the first adapter
     * position.
     */
    val topSeparator: View = view.topSeparator

    private val titleText: TextView = view.titleText
    private val limitIcon: ImageView = view.limitIcon
    private val limitText: TextView = view.limitText
    private val attendButton: SparkButton = view.attendButton
    private val liveBadgeContainer: LinearLayout = view.liveBadgeContainer
    private val timeProgressView: TimeProgressView = view.timeProgressView
    private val liveBadgeText: TextView = view.liveBadgeText
    private val timeText: TextView = view.timeText
    /**
     * Null for rows built through bindViews or createViewHolder, so every use goes through a safe
     * call.
     */
    private val actionButton: Button? = view.actionButton
    private val bannerImage: ImageView = view.bannerImage
    private val bookmarkButton: SparkButton = view.bookmarkButton
    private val timeIcon: ImageView = view.timeIcon
    private val tagsCompose: ComposeView = view.tagsCompose
    private val infoRecycler: RecyclerView = view.infoRecycler
    private val bravanoRecycler: RecyclerView = view.bravanoRecycler

    /**
     * Shared by dateRangeFormatter and by onTimeTick, which uses it for the progress view's start
     * time.
     */
    private val timeFormatter: AdjustingDateFormatter = dateFormatterFactory.forCurrentEvent()
    /**
     * Built once per holder and reused on every bind; its strings come from the row's resources.
     */
    private val dateRangeFormatter = DateRangeTextFormatter(
        startEndDateFormatter = DateRangeFormatter(
            dateFormatter = timeFormatter,
            stringResourceProvider = StringResourceProvider(context.resources)
        ),
        formatResolver = DateFormatResolver()
    )

    init {
        // Tags and bravano start visible only in TIME_ONLY style. bind2 later resets
        // tagsCompose from the item's tags, so this rule lasts only for bravanoRecycler.
        arrayOf(tagsCompose, bravanoRecycler).forEach { it.visibility = if (dateFormat == DateFormatStyle.TIME_ONLY) View.VISIBLE else View.GONE }

        // Inside apply, context is itemView's context. The adapter, layout manager and 8f spacing
        // decoration are attached here once rather than in bind, because each addItemDecoration
        // call adds another decoration.
        itemView.apply {
            infoRecycler.adapter = labelAdapter
            infoRecycler.layoutManager = LinearLayoutManager(context)
            infoRecycler.addItemDecoration(SpacingItemDecoration(context, 8f))
        }

        bravanoRecycler.apply {
            adapter = exhibitorAdapter
            // Bravano are laid out three per row.
            layoutManager = GridLayoutManager(context, 3)
        }

        // Clips the loaded banner bitmap to the view's outline shape.
        bannerImage.clipToOutline = true
    }

    /**
     * The view argument is ignored; the item is the one captured when bind set the listener.
     */
    private fun onItemClick(item: Program, view: View) {
        callbacks.onItemClicked(item)
    }

    companion object {
        /**
         * Inflates the layout that contains the action button, without attaching it, because
         * RecyclerView adds the row itself.
         */
        fun createWithActionButton(
            parent: ViewGroup,
            callbacks: Callback,
            dateFormat: DateFormatStyle,
            displayBanner: Boolean
        ): ProgramViewHolder2 {
            val binding = ProgramItemWithActionBinding.inflate(parent.layoutInflater, parent, false)
            return ProgramViewHolder2(bindViewsWithAction(binding), callbacks, dateFormat, displayBanner)
        }

        /**
         * root defaults to the binding's root but can be replaced by the caller. actionButton is
         * always null here, so this layout never shows one.
         */
        fun bindViews(binding: ProgramItemBinding, root: View = binding.root): SessionViewHolderViews {
            return SessionViewHolderViews(
                root = root,
                topSeparator = binding.separatorView,
                titleText = binding.titleText,
                limitIcon = binding.limitIconImage,
                limitText = binding.limitText,
                attendButton = binding.attendButton,
                liveBadgeContainer = binding.liveBadgeWithProgressContainer,
                timeProgressView = binding.timeProgressView,
                liveBadgeText = binding.liveBadgeText,
                actionButton = null,
                timeText = binding.timeText,
                timeIcon = binding.timeIconImage,
                infoRecycler = binding.infoRecyclerView,
                bravanoRecycler = binding.bravanoRecyclerView,
                bannerImage = binding.bannerImage,
                bookmarkButton = binding.bookmarkButton,
                tagsCompose = binding.tagsComposeView
            )
        }

        /**
         * Same mapping as bindViews, except that the root is fixed and the binding's action button
         * is passed through.
         */
        fun bindViewsWithAction(binding: ProgramItemWithActionBinding): SessionViewHolderViews {
            return SessionViewHolderViews(
                root = binding.root,
                topSeparator = binding.separatorView,
                titleText = binding.titleText,
                limitIcon = binding.limitIconImage,
                limitText = binding.limitText,
                attendButton = binding.attendButton,
                liveBadgeContainer = binding.liveBadgeWithProgressContainer,
                timeProgressView = binding.timeProgressView,
                liveBadgeText = binding.liveBadgeText,
                actionButton = binding.actionButton,
                timeText = binding.timeText,
                timeIcon = binding.timeIconImage,
                infoRecycler = binding.infoRecyclerView,
                bravanoRecycler = binding.bravanoRecyclerView,
                bannerImage = binding.bannerImage,
                bookmarkButton = binding.bookmarkButton,
                tagsCompose = binding.tagsComposeView
            )
        }

        /**
         * With the defaults (TIME_ONLY, no banner), the init block leaves the bravano grid visible
         * and bind hides the banner.
         */
        fun createViewHolder(
            parent: ViewGroup,
            callbacks: Callback,
            dateFormat: DateFormatStyle = DateFormatStyle.TIME_ONLY,
            displayBanner: Boolean = false
        ): ProgramViewHolder2 {
            val binding = ProgramItemBinding.inflate(parent.layoutInflater, parent, false)
            return ProgramViewHolder2(bindViews(binding), callbacks, dateFormat, displayBanner)
        }
    }

    /**
     * Picks the range wording. DATE_FULL_YEAR style always gives FORCE_FULL_YEAR. Otherwise a
     * DayAggregation in subNavigation, or failing that in viewLevelAggregation, gives TIME only;
     * any other case gives DATE_AND_TIME. For example, TIME_ONLY style with a non-day
     * subNavigation and a day viewLevelAggregation yields TIME.
     */
    private fun formatDateRange(item: Program): String {
        val format = if (dateFormat == DateFormatStyle.DATE_FULL_YEAR)
            DateFormatMode.FORCE_FULL_YEAR
        else when (item.subNavigation) {
            is DayAggregation -> {
                DateFormatMode.TIME
            }

            else -> {
                if (item.viewLevelAggregation is DayAggregation)
                    DateFormatMode.TIME
                else
                    DateFormatMode.DATE_AND_TIME
            }
        }
        return dateRangeFormatter.formatRange(
            startDateTime = item.beginsAt,
            endDateTime = item.endsAt,
            formatMode = format
        )
    }

    /**
     * Any positive count maps to seatsAvailable; zero or negative maps to seatsFull. The same list
     * tints both the icon and the text.
     */
    private fun seatsTextColor(seatsLeft: Int): ColorStateList {
        val colorId = if (seatsLeft > 0) ColorIds.seatsAvailable else ColorIds.seatsFull
        return ViewUtils.toColorStateList(
            ViewUtils.getColorCompat(context, colorId)
        )
    }

    /**
     * seatsLeft is both the plural quantity and the format argument, so 3 picks the plural form
     * and shows 3. Zero or negative falls back to the fixed noSeatsLeft string.
     */
    private fun seatsText(seatsLeft: Int): String {
        return if (seatsLeft > 0) {
            context.resources.getQuantityString(RawIds.seatsLeftLabel, seatsLeft, seatsLeft)
        } else {
            context.getString(StringIds.noSeatsLeft)
        }
    }

    /**
     * Enabled state follows canBookmark, but visibility follows isAvailable and either
     * isBookmarkable or the current bookmark. A bookmarked item therefore keeps a visible button
     * even when it is no longer bookmarkable, and a visible button can still be disabled.
     */
    private fun bindSparkButton(
        button: SparkButton,
        item: Program,
        isBookmarked: Boolean,
        isAvailable: Boolean,
        coloring: AppColoring
    ) {
        button.setColors(coloring.secondaryColor, coloring.secondaryColor)
        button.setActiveImageTint(coloring.secondaryColor)
        button.isEnabled = item.canBookmark
        button.isChecked = isBookmarked
        button.visibility = if (isAvailable && (item.isBookmarkable || isBookmarked)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows at most one of the two spark buttons. ON_DEMAND uses bookmarkButton with availability
     * fixed to true and sets its active image; every other format uses attendButton, gated by
     * isSessionStillAvailable.
     */
    private fun bindActionButton(item: Program, isBookmarked: Boolean, coloring: AppColoring) {
        when (item.format) {
            ProgramFormat.UNKNOWN, ProgramFormat.LIVE_STREAM,
            ProgramFormat.PHYSICAL, ProgramFormat.ROUNDTABLE, ProgramFormat.PRE_RECORDED -> {
                bookmarkButton.visibility = View.GONE
                bindSparkButton(attendButton, item, isBookmarked, item.isSessionStillAvailable, coloring)
            }
            ProgramFormat.ON_DEMAND -> {
                attendButton.visibility = View.GONE
                bookmarkButton.setActiveImage(DrawableIds.bookmarkActive)
                bindSparkButton(bookmarkButton, item, isBookmarked, true, coloring)
            }
        }
    }


    /**
     * A BookmarkState passes its bookmarked flag on to bindActionButton. Unavailable hides both
     * buttons so a reused row keeps neither.
     */
    private fun bindBookmark(item: Program, coloring: AppColoring) {
        when (val bookmark = item.sessionContext.bookmark) {
            is BookmarkState -> bindActionButton(item, bookmark.isBookmarked, coloring)
            Bookmark.Unavailable -> {
                attendButton.visibility = View.GONE
                bookmarkButton.visibility = View.GONE
            }
        }
    }

    /**
     * Routes the action button to the row's own click listener, so it ends in onItemClicked just
     * like a row tap.
     */
    private fun onActionButtonClick(view: View) {
        itemView.performClick()
    }

    /**
     * A program counts as live only when now is strictly after beginsAt, strictly before endsAt,
     * and the format is not ON_DEMAND. The minutes come from integer division: 119 seconds gives 1
     * minute, while 59 gives 0, and then setTimeLeft is skipped, leaving the previous value shown.
     * The progress view also needs endsAt, converted to the current zone, to fall on today's date.
     */
    private fun onTimeTick(secondsLeft: Long) = with(item) {
        val now = ZonedDateTime.now()
        val live = beginsAt.isBefore(now) && endsAt.isAfter(now) && format != ProgramFormat.ON_DEMAND
        val minutesLeft = (secondsLeft / 60).toInt()
        liveBadgeContainer.visibility = if (live) View.VISIBLE else View.GONE
        liveBadgeText.visibility = if (live && hasStream) View.VISIBLE else View.GONE
        timeProgressView.visibility = if (live && now.toLocalDate() == endsAt.withZoneSameInstant(now.zone).toLocalDate()) View.VISIBLE else View.GONE
        // Rewritten on every tick, even while the progress view is hidden.
        timeProgressView.timeText.text = timeFormatter.formatWithStyle(
            date = beginsAt,
            format = DateFormatStyle.TIME_ONLY
        )
        if (minutesLeft != 0) {
            timeProgressView.setTimeLeft(Duration.ofMinutes(minutesLeft.toLong()))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Program, coloring: AppColoring) {
        super.bind(item, coloring)

        // Visibility and content are both reset on each bind; a null tag list is treated as empty.
        tagsCompose.visibility = if (item.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        tagsCompose.setContent {
            contentInAppTheme(coloring = coloring) {
                TagsView(
                    tags = (item.tags ?: emptyList()).toImmutableList()
                )
            }
        }

        // A null list becomes an empty one, so a reused row drops its old info rows.
        labelAdapter.setItems(
            item.infoItems ?: emptyList()
        )
        exhibitorAdapter.setItems(item.bravano)
        titleText.text = item.title
        timeText.text = formatDateRange(item)

        // With a WithLimit whose limit is 0 or less, the icon and text are hidden but their text
        // and colors are still set. For example, limit 0 with seatsLeft 5 hides both views.
        when (val seats = item.seatsInfo) {
            is SeatAvailability.Unlimited -> {
                limitIcon.visibility = View.GONE
                limitText.visibility = View.GONE
            }
            is SeatAvailability.WithLimit -> {
                limitIcon.visibility = if (seats.limit > 0) View.VISIBLE else View.GONE
                limitText.visibility = if (seats.limit > 0) View.VISIBLE else View.GONE
                limitText.text = seatsText(seats.seatsLeft)
                limitIcon.imageTintList = seatsTextColor(seats.seatsLeft)
                limitText.setTextColor(seatsTextColor(seats.seatsLeft))
            }
        }
        // The image loads only in banner mode; visibility is set separately below.
        if (displayBanner) {
            bannerImage.loadUrl(item.bannerUrl, DrawableIds.bannerPlaceholder)
        }

        // Position 0 hides the separator, and so does NO_POSITION (-1), because only positions
        // above 0 show it.
        topSeparator.visibility = if (bindingAdapterPosition > 0) View.VISIBLE else View.GONE

        // Needs both a stream and banner mode; rows without an action button skip this.
        actionButton?.visibility = if (item.hasStream && displayBanner) View.VISIBLE else View.GONE

        bannerImage.visibility = if(displayBanner) View.VISIBLE else View.GONE

        // ON_DEMAND programs hide the time text and icon together.
        arrayOf(timeText, timeIcon).forEach { it.visibility = if (item.format != ProgramFormat.ON_DEMAND) View.VISIBLE else View.GONE }

        timeProgressView.progressBar.also {
            // When setTimeRange reports a bad range, the error is only logged; the tick listener
            // is still installed below.
            if (!it.setTimeRange(item.beginsAt, item.endsAt)) {
                ErrorLogger.logError(IllegalStateException("endsAt is before startsAt for a session: $item"))
            }
            // Passes each tick value on to onTimeTick as its secondsLeft.
            it.setOnTickListener { progress -> onTimeTick(progress.toLong()) }
        }


        labelAdapter.coloring = coloring
        exhibitorAdapter.coloring = coloring

        titleText.setTextColor(ViewUtils.toColorStateList(coloring.textColor))
        actionButton?.setBackgroundTintList(ColorStateList.valueOf(coloring.secondaryColor))
        // Runs after the colors are set, because bindSparkButton reads coloring.secondaryColor.
        bindBookmark(item, coloring)

        // Listeners are replaced on every bind so that clicks report the item now shown, not an
        // earlier one.
        actionButton?.setOnClickListener { view -> onActionButtonClick(view) }
        itemView.setOnClickListener { view -> onItemClick(item, view) }

        // onEventStart reports only a change to the unchecked state, while onEventEnd reports every
        // change.
        arrayOf(attendButton, bookmarkButton).onEach { it.setEventListener(object : SparkButtonListener {
            override fun onEventStart(button: ImageView?, isActive: Boolean) {
                if (!isActive) {
                    callbacks.onProgramClicked(item)
                }
            }

            // A cancelled event reports nothing.
            override fun onEventCancel(button: ImageView?, isActive: Boolean) {
            }

            override fun onEventEnd(button: ImageView?, isActive: Boolean) {
                callbacks.onProgramClicked(item)
            }
        }) }
    }

    /**
     * onItemClicked serves row and action-button taps; onProgramClicked serves attend and bookmark
     * button events.
     */
    interface Callback {
        fun onProgramClicked(program: Program)
        fun onItemClicked(program: Program)
    }
}
