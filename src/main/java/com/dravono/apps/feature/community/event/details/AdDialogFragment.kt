/*
 * Shows a full-screen advertisement dialog for an event, reports to analytics how the user leaves
 * it, and runs the action that matches the ad's type. The advertisement is read from the fragment
 * arguments that newInstance writes. Once the view exists, the image loads. The learn-more and
 * skip buttons slide in after one second, and the dialog closes itself after five seconds if it is
 * still showing. Every click logs a close event with the time since the listeners were bound.
 * Image and learn-more clicks also log a click and run the ad's action before dismissing.
 */
package com.dravono.apps.feature.community.event.details

import analytics.Analytics
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.launchDelayedInViewLifecycle
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.tracking.event.AdvertisementEventSource
import databinding.DialogAdvertisementBinding
import app.exhibitor.ExhibitorContext
import app.imageloading.loadUrl
import javax.inject.Inject
import app.navigation2.ActivityIntentFactory
import app.navigation2.ColorResources
import navigation.NavigationAnimations
import app.tweets.state.Advertisement
import app.tweets.state.ExhibitorAdvertisement
import app.tweets.state.LinkAdvertisement
import app.tweets.state.NoActionAdvertisement
import app.theme.AppColoring
import androidx.core.os.BundleCompat

class AdDialogFragment : BaseEventDetailsFragment() {

    @Inject
    lateinit var navigator: ActivityIntentFactory

    @Inject
    lateinit var dravonoAnalytics: Analytics

    /**
     * Reading is deferred to first use, so the arguments set by newInstance are in place when the
     * property is first accessed.
     */
    private val advertisement: Advertisement by lazy {
        requireArguments().requireResult(KEY_ADVERTISEMENT) { key ->
            BundleCompat.getParcelable(this, key, Advertisement::class.java)
        }
    }

    private var binding by viewBinding<DialogAdvertisementBinding>()

    /**
     * Main-thread handler for the delayed entrance animation; onDestroyView clears its pending
     * callbacks so they never run against a destroyed view.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reapplies the learn-more tint each time the coloring changes; SRC_OVER draws the secondary
     * color over the button background.
     */
    override fun onColoringChanged(coloring: AppColoring) {
        super.onColoringChanged(coloring)
        binding.learnMoreButton.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
        binding.learnMoreButton.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER)
    }


    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAdvertisementBinding.inflate(layoutInflater, container, false)
        // Sets the window's enter and exit animation; when there is no dialog yet, nothing is set.
        dialog?.window?.attributes?.windowAnimations = NavigationAnimations.DIALOG_ANIMATION
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment is not attached. Otherwise it makes the dialog fill the
        // screen, stops outside touches from cancelling it, and clears the fullscreen flag.
        val context = context ?: return
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(context.resolveColor(ColorResources.DIALOG_BACKGROUND)))
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.image.loadUrl(advertisement.imageUrl)

        animateEntrance()
        bindClickListeners()
        // Closes the ad on its own if it is still shown after the delay
        view.launchDelayedInViewLifecycle(5_000L) {
            // The check avoids logging an expiry after a click has already dismissed the dialog;
            // the logged duration is the fixed delay, not a measured time.
            if (dialog?.isShowing == true) {
                dravonoAnalytics.trackAdvertisementClose(
                    eventId = advertisement.eventId,
                    advertisementId = advertisement.id,
                    source = AdvertisementEventSource.EXPIRED,
                    duration = 5_000L
                )
                dialog?.dismiss()
            }
        }
    }

    private fun handleClick() {
        // Binding to a local val lets the when smart-cast the lazy property. A no-action ad does
        // nothing, a link ad opens its url and an exhibitor ad opens the exhibitor screen; the
        // dialog is dismissed in every case.
        when (val advertisement = advertisement) {
            is NoActionAdvertisement -> Unit
            is LinkAdvertisement -> advertisement.openUrl()
            is ExhibitorAdvertisement -> advertisement.openExhibitor()
        }
        dismiss()
    }

    private fun LinkAdvertisement.openUrl() {
        linkHandler.openUrlFromFragment(this@AdDialogFragment, url)
    }

    private fun ExhibitorAdvertisement.openExhibitor() {
        val exhibitorId = exhibitorId
        val eventId = eventId
        // Opens the exhibitor for this ad's event, with the bookmark state passed as not
        // bookmarked.
        startActivity(navigator.createBravanoActivityIntent(requireContext(), exhibitorId, ExhibitorContext.Event(eventId, Bookmark.BookmarkState.NotBookmarked)))
    }

    private fun bindClickListeners() {
        // Shared start time for all three durations. It is taken when listeners are bound in
        // onViewCreated, so durations include the one-second button delay; a skip tapped 3_200 ms
        // after binding logs 3_200.
        val dialogShowTime = System.currentTimeMillis()
        binding.learnMoreButton.setOnClickListener {
            val duration = System.currentTimeMillis() - dialogShowTime
            dravonoAnalytics.trackAdvertisementClick(
                eventId = advertisement.eventId,
                advertisementId = advertisement.id,
                source = AdvertisementEventSource.LEARN_MORE
            )
            dravonoAnalytics.trackAdvertisementClose(
                eventId = advertisement.eventId,
                advertisementId = advertisement.id,
                source = AdvertisementEventSource.LEARN_MORE,
                duration = duration
            )
            handleClick()
        }
        binding.image.setOnClickListener {
            val duration = System.currentTimeMillis() - dialogShowTime
            dravonoAnalytics.trackAdvertisementClick(
                eventId = advertisement.eventId,
                advertisementId = advertisement.id,
                source = AdvertisementEventSource.IMAGE
            )
            dravonoAnalytics.trackAdvertisementClose(
                eventId = advertisement.eventId,
                advertisementId = advertisement.id,
                source = AdvertisementEventSource.IMAGE,
                duration = duration
            )
            handleClick()
        }
        // Skip logs only a close, not a click, and dismisses without running the ad's action.
        binding.skipButton.setOnClickListener {
            val duration = System.currentTimeMillis() - dialogShowTime
            dravonoAnalytics.trackAdvertisementClose(
                eventId = advertisement.eventId,
                advertisementId = advertisement.id,
                source = AdvertisementEventSource.SKIP,
                duration = duration
            )
            dialog?.dismiss()
        }
    }

    private fun animateEntrance() {
        // Slides both buttons up from the bottom over 600 ms.
        val androidManadorite = Slide(Gravity.BOTTOM).apply {
            duration = 600
            addTarget(binding.learnMoreButton)
            addTarget(binding.skipButton)
        }
        // After one second, beginDelayedTransition animates the visibility changes made in the
        // same callback.
        handler.postDelayed(
            /* action = */ {
                TransitionManager.beginDelayedTransition(binding.container, androidManadorite)
                updateLearnMoreVisibility()
                binding.skipButton.visibility = View.VISIBLE
            },
            /* delayMillis = */ 1_000L
        )
    }

    /**
     * For a no-action ad the learn-more button stays gone, so only the image or skip can close the
     * dialog before it expires.
     */
    private fun updateLearnMoreVisibility() {
        when (advertisement) {
            is LinkAdvertisement,
            is ExhibitorAdvertisement -> binding.learnMoreButton.visibility = View.VISIBLE
            is NoActionAdvertisement -> binding.learnMoreButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Stores the advertisement in the arguments, which the fragment keeps across recreation
         * and which the lazy advertisement property reads back.
         */
        fun newInstance(advertisement: Advertisement) = AdDialogFragment().apply {
            arguments = buildArguments(advertisement)
        }

        private const val KEY_ADVERTISEMENT = "key_advertisement"

        private fun buildArguments(advertisement: Advertisement): Bundle {
            return Bundle().apply {
                putParcelable(KEY_ADVERTISEMENT, advertisement)
            }
        }
    }
}
