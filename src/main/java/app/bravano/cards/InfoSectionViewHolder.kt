/*
 * Binds the header card of an exhibitor details list: name, category, logo, an optional video
 * banner, a location component, a share button and the bookmark and meeting controls. bind fills
 * the views and styles them with the given coloring, then calls bindButton last to pick one main
 * action by priority: chat, then meetings, then bookmark, otherwise nothing. The bookmark and
 * share listeners are set once in init, while the meeting and main button listeners are set again
 * on every bind. Every click is passed on to parentAdapter.callbacks, so this holder never changes
 * the item itself.
 */
package app.bravano.cards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.bravano.databinding.InfoSectionBinding
import app.imageloading.loadUrl
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.ui.utils.SparkButton
import com.dravono.apps.core.ui.utils.appendImage
import com.dravono.apps.core.ui.utils.applyAppColoringToButton
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.requireContext
import com.dravono.apps.core.ui.utils.setCornerRadius
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.ParticipantRow
import com.dravono.apps.feature.bravano.SectionType
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.videos.base.PlayerView
import components.contentInAppTheme
import location.LocationsState

/**
 * The adapter is kept only so clicks can reach its callbacks.
 */
class InfoSectionViewHolder(binding: InfoSectionBinding, private val parentAdapter: ExhibitorDetailsAdapter) : BaseViewHolder<InfoSection>(binding.root) {

    private val logoImage: ImageView = binding.logoImage
    private val bookmarkFab: FloatingActionButton = binding.bookmarkFabButton
    private val meetingFab: FloatingActionButton = binding.meetingFabButton
    private val bookmarkSparkButton: SparkButton = binding.bookmarkSparkButton
    private val mainButton: Button = binding.mainButton
    private val nameText: TextView = binding.name
    private val groupText: TextView = binding.group
    private val locationComposeView: ComposeView = binding.locationComposeView
    private val bannerCard: CardView = binding.bannerCard
    private val playerView: PlayerView = binding.playerView
    private val bannerImage: ImageView = binding.bannerImage
    private val logoSpace: Space = binding.logoSpace
    private val logoBorder: ImageView = binding.logoBorder
    private val shareButton: AppCompatImageView = binding.shareButton

    /**
     * These listeners do not depend on the bound item, so they are set once here instead of on
     * every bind.
     */
    init {
        listOf<View>(bookmarkFab, bookmarkSparkButton).forEach {
            it.setOnClickListener {
                onBookmarkClicked(it)
            }
        }

        shareButton.setOnClickListener {
            onShareClick(it)
        }
    }

    private fun onShareClick(view: View) {
        parentAdapter.callbacks.onShare()
    }

    private fun onMeetingClick(view: View) {
        parentAdapter.callbacks.onMeetingRequest()
    }

    private fun onChatClick(view: View) {
        parentAdapter.callbacks.onChat()
    }

    private fun onMeetingRequestClick(view: View) {
        parentAdapter.callbacks.onMeetingRequest()
    }

    private fun onBookmarkActionClick(view: View) {
        parentAdapter.callbacks.onBookmarkAction()
    }

    /**
     * Shared by the floating bookmark button and the spark button.
     */
    private fun onBookmarkClicked(view: View) {
        // activate the spark button before reporting the bookmark action
        if (!bookmarkSparkButton.isChecked) {
            // check() is only called when the button is unchecked. Nothing here unchecks it; the
            // next bind sets isChecked from the item's bookmark state through bindBookmarkState.
            bookmarkSparkButton.check()
        }

        parentAdapter.callbacks.onBookmarkAction()
    }

    /**
     * setContent replaces the previous composition, so a recycled holder shows only the current
     * item's locations.
     */
    private fun bindLocation(locationsState: LocationsState, appColoring: AppColoring) {
        locationComposeView.setContent {
            contentInAppTheme(
                coloring = appColoring,
                content = {
                    ExhibitorLocationComponent(
                        locationsState = locationsState,
                        onClicked = {
                            when (locationsState) {
                                // With no location the component can still be tapped, but the tap
                                // does nothing. One location opens the map and several open the
                                // online list.
                                LocationsState.None -> Unit
                                is LocationsState.Single -> parentAdapter.callbacks.onLocationsMap()
                                is LocationsState.Multiple -> parentAdapter.callbacks.onLocationsOnline()
                            }
                        },
                    )
                },
            )
        }
    }

    /**
     * The floating button turns grey for an unbookmarked item, while the spark button is always
     * tinted with the secondary color and only its checked state changes.
     */
    private fun bindBookmarkState(bookmarked: Boolean, appColoring: AppColoring) {
        val imageColor = if (bookmarked) {
            appColoring.secondaryColor
        } else {
            requireContext(this).getColorCompat(ParticipantRow.inactiveBookmarkTint)
        }
        bookmarkFab.imageTintList = ColorStateList.valueOf(imageColor)

        bookmarkSparkButton.setTints(
            appColoring.secondaryColor,
            appColoring.secondaryColor,
        )
        bookmarkSparkButton.setActiveImageTint(appColoring.secondaryColor)
        bookmarkSparkButton.isChecked = bookmarked
    }

    /**
     * Bookmarked and NotBookmarked both show the two bookmark controls and differ only in the
     * state they pass on; Unavailable hides both.
     */
    private fun bindBookmarkVisibility(bookmark: Bookmark, appColoring: AppColoring) {
        when (bookmark) {
            is Bookmark.BookmarkState.Bookmarked -> {
                listOf<View>(bookmarkFab, bookmarkSparkButton).forEach { it.visibility = View.VISIBLE }
                bindBookmarkState(bookmark.isBookmarked, appColoring)
            }
            Bookmark.Unavailable -> listOf<View>(bookmarkFab, bookmarkSparkButton).forEach { it.visibility = View.GONE }
            Bookmark.BookmarkState.NotBookmarked -> {
                listOf<View>(bookmarkFab, bookmarkSparkButton).forEach { it.visibility = View.VISIBLE }
                bindBookmarkState(false, appColoring)
            }
        }
    }

    /**
     * The first matching case wins. For example, with showChat true and hasMeetings true, the main
     * button opens chat and meetingFab is shown beside it. With only hasMeetings true, the main
     * button books the meeting and meetingFab is hidden because it would repeat that action.
     */
    private fun bindButton(item: InfoSection, appColoring: AppColoring) {
        val bookmark = item.bookmark
        when {
            item.showChat -> {
                mainButton.apply {
                    // The chat icon is always drawn in white, whatever the theme.
                    text = requireContext(this@InfoSectionViewHolder).getString(ExhibitorResources.chatLabel)
                        .appendImage(
                            requireContext(this@InfoSectionViewHolder),
                            SectionType.chatIcon,
                            intIconColor = Color.WHITE,
                        )

                    isActivated = false
                    setOnClickListener { onChatClick(it) }
                    visibility = View.VISIBLE
                }

                meetingFab.isVisible = item.hasMeetings
                // In the chat and meeting cases the bookmark is still shown as a separate control,
                // unless it is Unavailable.
                bindBookmarkVisibility(item.bookmark, appColoring)
            }

            item.hasMeetings -> {
                mainButton.apply {
                    text = requireContext(this@InfoSectionViewHolder).getString(ExhibitorResources.bookMeetingLabel)
                        .appendImage(requireContext(this@InfoSectionViewHolder), SectionType.meetingIcon)

                    isActivated = false
                    setOnClickListener { onMeetingRequestClick(it) }
                    visibility = View.VISIBLE
                }
                meetingFab.visibility = View.GONE
                bindBookmarkVisibility(item.bookmark, appColoring)
            }

            // Reached only when there is no chat and no meetings. The main button itself then
            // becomes the bookmark toggle, so the separate bookmark controls are hidden.
            bookmark is Bookmark.BookmarkState -> {
                val isBookmarked = bookmark.isBookmarked

                // Button style & text logic
                mainButton.apply {
                    // isActivated follows the bookmark state here, so the button can be styled
                    // differently once the item is bookmarked; the other cases reset it to false.
                    isActivated = isBookmarked
                    setOnClickListener { onBookmarkActionClick(it) }

                    text =
                        if (isBookmarked) {
                            requireContext(this@InfoSectionViewHolder).getString(ExhibitorResources.bookmarkedLabel)
                                .appendImage(
                                    requireContext(this@InfoSectionViewHolder),
                                    SectionType.bookmarkedIcon,
                                    intIconColor = appColoring.secondaryColor,
                                )
                        } else {
                            requireContext(this@InfoSectionViewHolder).getString(ExhibitorResources.bookmarkLabel)
                                .appendImage(
                                    requireContext(this@InfoSectionViewHolder),
                                    SectionType.bookmarkIcon,
                                    intIconColor = ContextCompat.getColor(
                                        requireContext(this@InfoSectionViewHolder),
                                        ParticipantRow.bookmarkIconTint,
                                    ),
                                )
                        }

                    visibility = View.VISIBLE
                }

                // Other buttons
                listOf(bookmarkFab, bookmarkSparkButton, meetingFab).forEach { button ->
                    button.visibility = View.GONE
                }
            }

            else -> {
                // Hide everything if none of the conditions above apply
                listOf(mainButton, bookmarkFab, bookmarkSparkButton, meetingFab).forEach { button ->
                    button.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The order matters: bindButton runs last so that its visibility choices for the action
     * buttons are not undone by the code above it.
     */
    override fun bind(item: InfoSection, coloring: AppColoring) {
        super.bind(item, coloring)

        // With a video, the player is bound with the logo and starts playing right away. Without
        // one, the player is left alone and only hidden below.
        item.video?.let {
            playerView.bind(it, item.logo)
            playerView.play()
        }
        bindLocation(item.locations, coloring)

        nameText.text = item.name
        groupText.text = item.category
        // Loading null and hiding the banner clears any image left over from a previously bound
        // item; the banner card shows only the video.
        bannerImage.loadUrl(null)
        logoImage.loadUrl(item.logo)
        logoImage.clipToOutline = true
        groupText.isVisible = item.category != null
        bannerCard.isVisible = item.video != null
        playerView.isVisible = item.video != null
        bannerImage.isVisible = false
        shareButton.isVisible = true
        logoImage.isVisible = item.logo != null
        // The spacer and border appear only when there is both a video and a logo. In that case
        // the logo is clipped to its background outline. Otherwise the outline provider is
        // removed, so clipToOutline has nothing to clip to.
        listOf(logoSpace, logoBorder).forEach {
            it.isVisible = item.video != null && item.logo != null
            if (it.isVisible) {
                logoImage.outlineProvider = ViewOutlineProvider.BACKGROUND
            } else {
                logoImage.outlineProvider = null
            }
        }

        // Example: with video and logo, the border is shown and the radius is 0. With a logo and
        // no video, the logo stands alone with a radius of 24.
        if (logoSpace.isVisible) {
            logoImage.setCornerRadius(radius = 0f)
        } else {
            logoImage.setCornerRadius(radius = 24f)
        }

        // Set on each bind, although the click does not depend on the item.
        meetingFab.setOnClickListener {
            onMeetingClick(it)
        }

        mainButton.applyAppColoringToButton(coloring)
        shareButton.imageTintList = coloring.secondaryColor.toColorStateList()
        listOf(nameText, groupText).forEach { it.setTextColor(coloring.textColor) }

        playerView.setColoring(coloring)

        bindButton(item, coloring)
    }
}
