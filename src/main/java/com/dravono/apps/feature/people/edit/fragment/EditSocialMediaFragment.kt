/*
 * Shows a profile's social-media handles in one text field per network and writes edits back to
 * the shared profile held by the injected communicator. onViewCreated reads optional previous and
 * next page titles from the arguments to show or hide the nav buttons, fills the fields from the
 * profile, then attaches a change listener to each SwapEditTextComposeView under the root. Each
 * change restarts a one-second delayed job, so only the last edit in a burst rebuilds the list and
 * emits a new profile copy. Button clicks are forwarded to whatever PageNavigationListener the
 * owner has set.
 */
package com.dravono.apps.feature.people.edit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.compose.components.SwapEditTextComposeView
import com.dravono.apps.core.ui.utils.descendants
import com.dravono.apps.core.ui.utils.launchDelayedInViewLifecycle
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import social.SocialMediaItem
import social.SocialNetwork
import timber.log.Timber
import zs.FragmentEditSocialMediaBinding
import javax.inject.Inject

class EditSocialMediaFragment : EmailEditFragmentBase(), NavigationListenerOwner {

    /**
     * Both the read in bindSocialLinks and the writes in saveSocialLinks go through this object,
     * so it must be injected before onViewCreated runs.
     */
    @Inject
    lateinit var communicator: EditProfileCommunicator
    private var binding: FragmentEditSocialMediaBinding by viewBinding()
    private var navigationListener: PageNavigationListener? = null
    /**
     * Holds at most one pending save; each text change cancels and replaces it.
     */
    private var textChangeJob: Job? = null

    override fun setNavigationListener(listener: PageNavigationListener?) {
        this.navigationListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentEditSocialMediaBinding.inflate(
            inflater,
            container,
            false
        )
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null title hides the button, and buildArguments stores blank titles as null, so an
        // empty or whitespace title hides it too.
        val nextPageTitle = requireArguments().getString(NEXT_PAGE_KEY)
        binding.navNext.buttonText.value = nextPageTitle
        binding.navNext.isVisible = nextPageTitle != null
        binding.navNext.setOnClickListener { onNextClicked() }

        val previousPageTitle = requireArguments().getString(PREV_PAGE_KEY)
        binding.navPrev.buttonText.value = previousPageTitle
        binding.navPrev.isVisible = previousPageTitle != null
        binding.navPrev.setOnClickListener { onPrevClicked() }

        // Fields are filled before the change listeners below are attached, so loading the profile
        // does not schedule a save.
        bindSocialLinks()

        // Setup text change listeners for debouncing
        lifecycleScope.launch {
            if (view is ViewGroup) {
                // The whole view tree is walked, and only SwapEditTextComposeView children get the
                // listener; other views never trigger a save.
                view.descendants.forEach { child ->
                    if (child is SwapEditTextComposeView) {
                        child.afterTextChangedListener = { afterTextChanged(child) }
                    }
                }
            }
        }
    }

    /**
     * Debounces text changes before saving the social links
     */
    private fun afterTextChanged(view: View) {
        // Cancelling first makes edits within the window collapse into one save: changes at 0 ms
        // and 600 ms give a single save at about 1600 ms.
        cancelPendingTextChange()
        // The returned job is kept so the next change, or a later call to cancelPendingTextChange,
        // can cancel it.
        textChangeJob = view.launchDelayedInViewLifecycle(
            delayMillis = TEXT_CHANGE_DEBOUNCE_MS,
            block = {
                saveSocialLinks()
            }
        )
    }

    /**
     * Cancel pending text change job
     */
    private fun cancelPendingTextChange() {
        textChangeJob?.cancel()
        textChangeJob = null
    }

    private fun bindSocialLinks() {
        // A null list leaves every field as inflated. If a network appears twice, the later
        // entry's setText overwrites the earlier one.
        communicator.profile.socialMedia?.forEach {
            when (it.network) {
                SocialNetwork.DRIBBBLE -> binding.txtDribbble.setText(it.identifier)
                SocialNetwork.FACEBOOK -> binding.txtFacebook.setText(it.identifier)
                SocialNetwork.FLICKR -> binding.txtFlickr.setText(it.identifier)
                SocialNetwork.FOURSQUARE -> binding.txtFoursquare.setText(it.identifier)
                SocialNetwork.GITHUB -> binding.txtGithub.setText(it.identifier)
                SocialNetwork.INSTAGRAM -> binding.txtInstagram.setText(it.identifier)
                SocialNetwork.LINKED_IN_PERSONAL -> binding.txtLinkedin.setText(it.identifier)
                SocialNetwork.PINTEREST -> binding.txtPinterest.setText(it.identifier)
                SocialNetwork.SKYPE -> binding.txtSkype.setText(it.identifier)
                SocialNetwork.SOUNDCLOUD -> binding.txtSoundcloud.setText(it.identifier)
                SocialNetwork.TUMBLR -> binding.txtTumblr.setText(it.identifier)
                SocialNetwork.TWITTER -> binding.txtTwitter.setText(it.identifier)
                SocialNetwork.VIMEO -> binding.txtVimeo.setText(it.identifier)
                SocialNetwork.YOUTUBE -> binding.txtYoutube.setText(it.identifier)
                // These networks have no field on this screen; saveSocialLinks copies their
                // entries over unchanged.
                SocialNetwork.GOOGLE_PLUS, SocialNetwork.LINKED_IN_COMPANY -> {
                    Timber.d("Unsupported social network: $it")
                }
            }
        }
    }

    private fun onNextClicked() {
        // With no listener set, the click does nothing.
        navigationListener?.onNextPage()
    }

    private fun onPrevClicked() {
        navigationListener?.onPreviousPage()
    }

    /**
     * Reads all fourteen fields, not only the one that changed, and replaces the profile's whole
     * social list. A blank field still yields an item, with a null identifier.
     */
    private fun saveSocialLinks() {
        with(binding) {
            val socialLinks = listOf(
                SocialMediaItem(txtDribbble.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.DRIBBBLE),
                SocialMediaItem(txtFacebook.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.FACEBOOK),
                SocialMediaItem(txtFlickr.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.FLICKR),
                SocialMediaItem(txtFoursquare.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.FOURSQUARE),
                SocialMediaItem(txtGithub.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.GITHUB),
                SocialMediaItem(txtInstagram.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.INSTAGRAM),
                SocialMediaItem(txtLinkedin.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.LINKED_IN_PERSONAL),
                SocialMediaItem(txtPinterest.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.PINTEREST),
                SocialMediaItem(txtSkype.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.SKYPE),
                SocialMediaItem(txtSoundcloud.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.SOUNDCLOUD),
                SocialMediaItem(txtTumblr.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.TUMBLR),
                SocialMediaItem(txtTwitter.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.TWITTER),
                SocialMediaItem(txtVimeo.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.VIMEO),
                SocialMediaItem(txtYoutube.getTextWithoutPrefix().nullIfBlank(), SocialNetwork.YOUTUBE)
            ) + communicator.profile.socialMedia.orEmpty().filter {
                // Carries over entries for the two networks without a field, so saving does not
                // drop them from the profile.
                it.network == SocialNetwork.GOOGLE_PLUS || it.network == SocialNetwork.LINKED_IN_COMPANY
            }
            // The profile is copied with only socialMedia changed and passed back through the
            // communicator rather than changed in place.
            communicator.emitProfile(
                profile = communicator.profile.copy(
                    socialMedia = socialLinks.nullIfEmptyCollection()
                )
            )
        }
    }

    companion object {
        private const val PREV_PAGE_KEY = "prev_page"
        private const val NEXT_PAGE_KEY = "next_page"
        /**
         * Quiet period, in milliseconds, that must pass after the last change before a save runs.
         */
        private const val TEXT_CHANGE_DEBOUNCE_MS = 1000L

        /**
         * The titles go into the arguments bundle, so they are read again in onViewCreated if the
         * fragment is recreated.
         */
        fun newInstance(previousPageTitle: String?, nextPageTitle: String?): EditSocialMediaFragment {
            val fragment = EditSocialMediaFragment()
            fragment.arguments = buildArguments(previousPageTitle, nextPageTitle)
            return fragment
        }

        /**
         * Blank titles become null here, which is the value onViewCreated checks to hide a nav
         * button.
         */
        private fun buildArguments(previousPageTitle: String?, nextPageTitle: String?) =
            bundleOf(
                PREV_PAGE_KEY to previousPageTitle.nullIfBlank(),
                NEXT_PAGE_KEY to nextPageTitle.nullIfBlank()
            )
    }
}
