/*
 * Fills a session summary card from a SummarySection: title, image, tags, time range, start date,
 * place, type, seats, countdown, live badge and the session buttons. bind is the single entry
 * point and hands each part to a private bind helper. Taps on the buttons, and the spark button's
 * event start, go out through the Callbacks interface. A repeating Rx interval keeps the live
 * badge and time-left text current. Its Disposable sits in countdownSubscription, which is
 * replaced on every bind and disposed on recycle, so a holder runs at most one ticker.
 */
package app.sessions.adapter

import components.contentInAppTheme
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import app.call.labels.CallLabels
import app.imageloading.load2
import app.presentation.DrawableIds
import app.program.list.SeatAvailability
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import colors.ColorBlender
import com.google.android.material.button.MaterialButton
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.isSameDay
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import com.dravono.apps.core.ui.utils.DurationFormatter
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.prependImage
import com.dravono.apps.core.ui.utils.setTextColors
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.feature.sessions.R
import com.dravono.apps.feature.sessions.databinding.SummarySectionBinding
import com.dravono.apps.feature.sessions.details.SummarySection
import com.dravono.apps.feature.sessions.details.Place
import jalritec.TagsView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.toImmutableList
import sessionbuttons.BookmarkType
import sessionbuttons.SessionButtonAction
import sessionbuttons.SessionButtonState
import timber.log.Timber
import ui.date.format.DateFormatStyle
import sparkbutton.SparkButtonListener
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/**
 * View holder for the summary section of a session
 */
class SummarySectionViewHolder(
    private val binding: SummarySectionBinding,
    private val callbacks: Callbacks
) : BaseViewHolder<SummarySection>(binding.root), SparkButtonListener {

    /**
     * Shared by the duration at the end of the time range and by the live badge's time-left text.
     */
    private val durationFormatter = DurationFormatter(StringResourceProvider(binding.root.resources))
    private val seatsText = binding.limitText
    private val bookmarkSparkButton = binding.bookmarkSparkButton
    private val bookmarkButton = binding.bookmarkButton
    private val tagsComposeView = binding.tagsComposeView
    private val discussionButton = binding.discussionButton
    private val mainButton: MaterialButton = binding.mainButton
    private val countdownView = binding.counter
    private val startAtText = binding.startAtText
    /**
     * Both strings are resolved once per holder and only used to assemble the time range in
     * formatTimeRange.
     */
    private val dateRangeSeparator = context.getString(R.string.date_range_separator)
    private val durationLabel = context.getString(R.string.duration_label)
    /**
     * Only the countdown visibility check uses this clock. bindLiveBadge reads ZonedDateTime.now()
     * directly.
     */
    private val clock = DateProvider()
    private val dateFormatter = createDateFormatter()

    init {
        // Registering here routes spark-button presses to onEventStart, which triggers the main
        // action callback.
        bookmarkSparkButton.setEventListener(this)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Stops the ticker so a recycled holder no longer rebinds the live badge of the item it
        // showed before.
        disposeCountdown()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        item: SummarySection,
        coloring: AppColoring
    ) {
        super.bind(item, coloring)

        // Configure countdown (only in future and < 24 hours)

        val startsAt = item.stream?.startsAt
        // The countdown shows only when the stream start is strictly in the future, less than 24
        // hours away, and displayStartsAt is set. For example, at 10:00 a start of 09:00 tomorrow
        // shows it, but 10:30 tomorrow does not.
        countdownView.visibility = if (startsAt != null && startsAt.isAfter(clock.now()) &&
            startsAt.isBefore(clock.now().plusHours(24)) && item.displayStartsAt
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The countdown target is set whenever a stream start exists, even while the view is
        // hidden.
        if (startsAt != null) {
            countdownView.setCountDown(startsAt)
        }

        binding.titleText.text = item.title
        binding.imageCard.visibility = if (item.imageUrl != null) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
        binding.image.load2(item.imageUrl)

        bindSessionButtons(item, item.sessionButtons, coloring)

        val tags = item.tags
        // Visibility uses the raw tags, but the content is always set. A null list is rendered as
        // an empty list through orEmpty.
        binding.tagsComposeView.visibility = if (tags.isNullOrEmpty()) hiddenVisibility else View.VISIBLE
        binding.tagsComposeView.setContent {
            contentInAppTheme(coloring = coloring) {
                TagsView(item.tags.orEmpty().toImmutableList())
            }
        }

        // The time range uses the section's own startsAt and endsAt, not the stream's start used
        // for the countdown and start-at text.
        bindTime(item.startsAt, item.endsAt)

        binding.timeText.visibility = if (item.showTimeText) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }

        // The conflict button appears only when the time text is visible too. The text colour
        // below depends on the conflict flag alone.
        binding.timeConflictButton.visibility = if (item.hasUserAgendaConflict && item.showTimeText) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
        if (item.hasUserAgendaConflict) {
            binding.timeText.setTextColors(R.color.conflict, R.color.conflict)
            binding.timeConflictButton.setOnClickListener { callbacks.onTimeConflictClicked() }
        } else {
            binding.timeText.setTextColors(R.color.normal, R.color.normal_alt)
        }

        binding.infoButton.visibility = if (item.isShareButtonVisible) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
        binding.infoButton.imageTintList = coloring.primaryColor.toColorStateList()
        binding.infoButton.setOnClickListener { callbacks.onInfoClicked() }

        if (startsAt != null) {
            // The first character of each formatted part is upper-cased, so a date like "monday,
            // …" becomes "Monday, …". The isNotEmpty checks avoid indexing into an empty string.
            var formattedDate = dateFormatter.formatWithStyle(startsAt, DateFormatStyle.DATE_FULL_YEAR)
            if (formattedDate.isNotEmpty()) {
                formattedDate = formattedDate[0].uppercase() + formattedDate.substring(1)
            }
            var formattedTime = dateFormatter.formatWithStyle(startsAt, DateFormatStyle.TIME_ONLY)
            if (formattedTime.isNotEmpty()) {
                formattedTime = formattedTime[0].uppercase() + formattedTime.substring(1)
            }
            val text = String.format(
                context.getString(R.string.start_at), formattedDate, formattedTime
            )
            binding.startAtText.text = text
        }
        // When there is no stream start, the start-at text keeps whatever it held before, but it
        // is hidden.
        binding.startAtText.visibility = if (startsAt != null && item.displayStartsAt) View.VISIBLE else hiddenVisibility

        bindPlace(item.place)
        binding.typeText.text = item.type
        val typeText = item.type
        // A null, empty or whitespace-only type hides the type text.
        binding.typeText.visibility =
            if (typeText.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        bindSeats(item.seatsInfo)
        // Restarts the live-badge ticker for this item. The first refresh runs as soon as it is
        // posted to the main thread.
        startLiveTicker(item)

        binding.titleText.setTextColor(coloring.textColor)
    }

    private fun bindSessionButtons(item: SummarySection, sessionButtons: SessionButtonState, coloring: AppColoring) {
        bindMainButton(item, sessionButtons, coloring)

        // The discussion button shows and gets a listener only when the state carries a discussion
        // action.
        discussionButton.visibility = if (sessionButtons.discussion == null) hiddenVisibility else View.VISIBLE
        if (sessionButtons.discussion != null) {
            discussionButton.setOnClickListener {
                callbacks.onDiscussionClicked(sessionButtons.discussion.discussion, item.stream, item.imageUrl)
            }
        }
        // The spark button and the plain bookmark button share one visibility rule, but only the
        // spark button receives state, icons and colours in bindBookmark.
        for (view in arrayOf<View>(bookmarkSparkButton, bookmarkButton)) {
            view.visibility = if (sessionButtons.bookmark == null) hiddenVisibility else View.VISIBLE
        }
        if (sessionButtons.bookmark != null) {
            bindBookmark(sessionButtons.bookmark, coloring)
        }
    }

    private fun bindBookmark(bookmarkAction: SessionButtonAction.Bookmark, coloring: AppColoring) {
        bookmarkSparkButton.isChecked = bookmarkAction.bookmarked
        bookmarkSparkButton.isEnabled = bookmarkAction.enabled
        // Destructuring follows the data class order: the active image first, then the inactive
        // image.
        val (activeImageResId, inactiveImageResId) = bookmarkIcons(
            labelTypeIsBookmark = bookmarkAction.type == BookmarkType.Bookmark
        )
        bookmarkSparkButton.setActiveImage(activeImageResId)
        bookmarkSparkButton.setInactiveImage(inactiveImageResId)
        bookmarkSparkButton.setActiveImageTint(coloring.primaryColor)
        bookmarkSparkButton.setColors(
            coloring.primaryColor,
            coloring.primaryColor
        )
    }

    private fun bindPlace(place: Place) {
        // None hides both views. Text shows the name without the map link. Map shows both.
        binding.placeText.visibility = if (place is Place.None) hiddenVisibility else View.VISIBLE
        binding.seeOnMap.visibility = if (place is Place.Map) View.VISIBLE else hiddenVisibility
        // Non-map places get a null listener. This clears any map listener left from an earlier
        // binding of the same views.
        val clickListener = when (place) {
            is Place.Map -> View.OnClickListener { callbacks.onSeeOnMapClicked() }
            else -> null
        }
        for (view in arrayOf<View>(binding.placeText, binding.seeOnMap)) {
            view.setOnClickListener(clickListener)
        }
        binding.placeText.text = when (place) {
            is Place.None -> null
            is Place.Text -> place.name
            is Place.Map -> place.name
        }
    }

    private fun disposeCountdown() {
        countdownSubscription?.dispose()
        countdownSubscription = null
    }

    private var countdownSubscription: Disposable? = null

    /**
     * Builds "start separator end label duration". The start is always a full date-time, and the
     * end uses the style chosen in bindTime.
     */
    private fun formatTimeRange(
        startsAt: ZonedDateTime,
        endsAt: ZonedDateTime,
        duration: Duration,
        endDateFormat: DateFormatStyle
    ): String {
        // The start is trimmed so any surrounding whitespace from the formatter does not double
        // the space before the separator.
        val formattedTimeStart = dateFormatter.formatWithStyle(startsAt, DateFormatStyle.DATETIME_FULL).trim()
        val formattedTimeEnd = dateFormatter.formatWithStyle(endsAt, endDateFormat)
        val formattedDuration = durationFormatter.formatDuration(duration)
        return "$formattedTimeStart $dateRangeSeparator $formattedTimeEnd " +
                "$durationLabel $formattedDuration"
    }

    /**
     * The bookmark label type selects the bookmark icon pair. Every other type selects the
     * schedule icon pair.
     */
    private fun bookmarkIcons(labelTypeIsBookmark: Boolean) = if (labelTypeIsBookmark) {
        BookmarkIcons(
            activeImage = R.drawable.ic_bookmark_active,
            inactiveImage = R.drawable.ic_bookmark_inactive
        )
    } else {
        BookmarkIcons(
            activeImage = R.drawable.ic_schedule_active,
            inactiveImage = R.drawable.ic_schedule_inactive
        )
    }

    /**
     * A bookmarked session gets a colour blended from the primary colour. Otherwise the plain
     * primary colour is used.
     */
    private fun bookmarkTint(bookmarked: Boolean, coloring: AppColoring): Int = if (bookmarked) {
        ColorBlender.blend(coloring.primaryColor, 20)
    } else {
        coloring.primaryColor
    }

    /**
     * This pairs with bookmarkTint: primary-coloured text on the blended background when
     * bookmarked, white text on the primary background when not.
     */
    private fun actionTextColor(bookmarked: Boolean, coloring: AppColoring): Int = if (bookmarked) {
        coloring.primaryColor
    } else {
        context.getColorCompat(R.color.white)
    }

    private fun bindMainButton(item: SummarySection, sessionButtons: SessionButtonState, coloring: AppColoring) {
        // The when covers each main action type. A null main action removes the button entirely.
        when (val action = sessionButtons.main) {
            is SessionButtonAction.Bookmark -> {
                mainButton.visibility = View.VISIBLE
                mainButton.backgroundTintList = bookmarkTint(action.bookmarked, coloring).toColorStateList()
                mainButton.isEnabled = action.enabled
                // SessionLabels picks the text resource and icon from the bookmark type and the
                // current bookmarked state.
                val label = SessionLabels.labelFor(action.type, action.bookmarked)
                val textColor = actionTextColor(action.bookmarked, coloring)
                mainButton.text = context.getString(label.text).prependImage(
                    context = context,
                    icon = label.icon,
                    intIconColor = textColor
                )
                mainButton.setTextColor(textColor)
                mainButton.setOnClickListener {
                    // The enabled flag is captured at bind time, so a click on a disabled action
                    // does nothing even if the button still receives it.
                    if (action.enabled) callbacks.onMainActionClicked()
                }
            }

            is SessionButtonAction.Discussion -> {
                mainButton.visibility = View.VISIBLE
                mainButton.isEnabled = true
                val color = context.getColorCompat(R.color.white)
                // The discussion's own label is used when present, otherwise the generic join
                // string.
                mainButton.text = (action.discussion.buttonLabel ?: context.getString(R.string.join))
                    .prependImage(context, DrawableIds.ic_join, color)
                mainButton.backgroundTintList = coloring.primaryColor.toColorStateList()
                mainButton.setTextColor(color)
                mainButton.setOnClickListener {
                    callbacks.onDiscussionClicked(action.discussion, item.stream, item.imageUrl)
                }
            }

            is SessionButtonAction.Call -> {
                mainButton.visibility = View.VISIBLE
                mainButton.isEnabled = true
                // The call icon depends on whether the call is enabled, but the button itself
                // stays enabled and clickable.
                val drawableRes = CallLabels.getIconRes(action.callEnabled)
                mainButton.text = context.getString(R.string.call)
                    .prependImage(context, drawableRes)
                mainButton.setTextColor(context.getColorCompat(R.color.white))
                mainButton.backgroundTintList = coloring.primaryColor.toColorStateList()
                mainButton.setOnClickListener {
                    callbacks.onCallClicked()
                }
            }

            null -> mainButton.visibility = View.GONE
        }
    }

    private fun bindSeats(seatsInfo: SeatAvailability) {
        // For a WithLimit value, the seats text and colour are bound even when the limit is zero
        // or negative. The text is then hidden below.
        val hasLimit = when (seatsInfo) {
            is SeatAvailability.WithLimit -> {
                bindSeatsLeft(seatsInfo.seatsLeft)
                seatsInfo.limit > 0
            }

            SeatAvailability.Unlimited -> false
        }

        seatsText.visibility = if (hasLimit) View.VISIBLE else View.GONE
    }

    private fun bindLiveBadge(item: SummarySection) {
        val now = ZonedDateTime.now()
        // Live means now falls strictly between start and end.
        val isLive = item.startsAt.isBefore(now) && item.endsAt.isAfter(now)
        // Remaining whole minutes, truncated. For example, an end at 10:45:30 and now at 10:00:00
        // give 2730 s / 60 = 45.
        val totalLiveMin = ((item.endsAt.toEpochSecond() - now.toEpochSecond()) / 60).toInt()

        val liveBadgeVisibility = isLive && item.displayStartsAt
        binding.liveBadgeWithTimeLeftContainer.visibility =
            if (liveBadgeVisibility) View.VISIBLE else View.GONE

        binding.liveBadge.visibility = if (liveBadgeVisibility && item.hasVideoStream) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The time left shows only while live and when the end falls on the same day as now.
        val timeLeftVisibility = liveBadgeVisibility && isSameDay(now, item.endsAt)

        binding.timeLeft.visibility = if (timeLeftVisibility) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The time-left text is rewritten only while minutes remain. At zero or below, the earlier
        // text stays.
        if (totalLiveMin > 0) {
            val startAt = Duration.ofMinutes(totalLiveMin.toLong())
            binding.timeLeft.text = context.getString(
                R.string.time_left, durationFormatter.formatDuration(startAt)
            )
        }
    }

    private fun startLiveTicker(item: SummarySection) {
        // Disposing first keeps a single ticker per holder across repeated binds.
        disposeCountdown()
        // Emits at once and then every 10 seconds. Each tick is posted to the main looper because
        // views may only be touched on the main thread.
        val obs = Observable.interval(0, 10, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
        countdownSubscription = obs.subscribeBy(
            onError = ::logRefreshError,
            onNext = {
                Handler(Looper.getMainLooper()).post {
                    bindLiveBadge(item)
                }
            }
        )
    }

    /**
     * Ticker errors are only logged. The subscription ends and the badge stops refreshing until
     * the next bind.
     */
    private fun logRefreshError(it: Throwable) {
        Timber.d(it, "Error refreshing live badge")
    }

    private fun bindTime(startsAt: ZonedDateTime, endsAt: ZonedDateTime) {
        // Duration.toHours truncates. For example, 09:00 to 17:30 gives 8, so the end shows the
        // time only, while 09:00 to 10:00 the next day gives 25, so the end shows the full
        // date-time. A span of 23 h 59 min still counts as 23 hours.
        val duration = Duration.between(startsAt, endsAt)
        val maxHoursDifferenceForTimeOnly = 24
        val endDateFormat = if (duration.toHours().toInt() < maxHoursDifferenceForTimeOnly) {
            DateFormatStyle.TIME_ONLY
        } else {
            DateFormatStyle.DATETIME_FULL
        }
        binding.timeText.text = formatTimeRange(startsAt, endsAt, duration, endDateFormat)
    }

    private fun bindSeatsLeft(seatsLeft: Int) {
        // One colour, chosen from the number of seats left, tints both the text and its compound
        // drawable.
        val color = context.getColorCompat(SessionLabels.availabilityColor(seatsLeft)).toColorStateList()
        TextViewCompat.setCompoundDrawableTintList(seatsText, color)
        seatsText.setTextColor(color)

        seatsText.text = SessionLabels.seatsText(seatsText.context, seatsLeft)
    }

    // A tap, checking or unchecking the button: the main action toggles the bookmark.
    override fun onEventStart(button: ImageView?, isActive: Boolean) {
        // This fires on every press, whether the button is turning on or off. The callback decides
        // how the bookmark changes.
        callbacks.onMainActionClicked()
    }

    override fun onEventCancel(button: ImageView?, isActive: Boolean) {
        // Nothing to do
    }

    override fun onEventEnd(button: ImageView?, isActive: Boolean) {
        // Nothing to do
    }

    // Callbacks definition
    interface Callbacks {
        fun onMainActionClicked()
        fun onTimeConflictClicked()
        fun onInfoClicked()
        fun onCallClicked()
        fun onSeeOnMapClicked()
        /**
         * Called from both the discussion button and a Discussion main action. The stream and
         * image URL pass through as they are, possibly null.
         */
        fun onDiscussionClicked(
            discussion: Discussion,
            videoStream: UniversalVideoStream?,
            imageUrl: String?
        )
    }

    companion object {
        /**
         * Inflates without attaching to the parent. The parent adds the view itself when it places
         * the holder.
         */
        fun create(parent: ViewGroup, callbacks: Callbacks) =
            SummarySectionViewHolder(
                SummarySectionBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                ),
                callbacks
            )
        /**
         * The state used throughout for views hidden by missing or disabled data. Hidden views
         * take no layout space.
         */
        private const val hiddenVisibility = View.GONE
    }
}
