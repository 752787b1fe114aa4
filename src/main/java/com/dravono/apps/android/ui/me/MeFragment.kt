/*
 * Runs the "Me" screen as a fragment whose body is Compose content hosted inside view-bound
 * layouts. The view model is asked to execute when the fragment is created and again on every
 * resume. Its state reaches renderContent, which copies it into Compose state fields that the
 * MeScreen composition reads, so each assignment redraws the screen. Clicks from MeScreen come
 * back through handleMenuItemClicked, which mostly forwards them to the view model. The view
 * model's MeNavigationEvent values arrive through onMeEvents, which turns each one into an
 * activity launch, a dialog or a browser page.
 */
package com.dravono.apps.android.ui.me

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import appconfig.AppConfig
import appname.appName
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.dravono.apps.android.compose.components.ComponentEvent
import com.dravono.apps.android.compose.components.MeScreen
import com.dravono.apps.android.compose.components.MeScreenItem
import com.dravono.apps.android.databinding.FragmentMeBinding
import com.dravono.apps.android.databinding.LanguageDialogBinding
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.common.AppShareHelper
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.common.subscribeSafely
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.openInBrowser
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.login.LoginWebViewActivity
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.mask.Mask
import com.dravono.apps.feature.people.mask.ProfileMask
import com.dravono.apps.feature.people.person.MaskRelay
import components.contentInAppThemeWithManager
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import language.SupportedLanguage
import app.di.StringIds
import rating.RatingEvent
import app.theme.AppColoring
import network.NetworkUtils
import utils.EmailUtils

class MeFragment : MeBaseFragment<MeViewState, MeViewModel>() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated and renderContent read it.
     */
    private var binding: FragmentMeBinding by viewBinding()

    /**
     * Backed by mutableStateOf, so the MeScreen lambda set up in onViewCreated recomposes whenever
     * renderContent or onMaskLoaded assigns one of these fields.
     */
    private var menuItems: ImmutableList<MeScreenItem> by mutableStateOf(emptyList<MeScreenItem>().toImmutableList())

    private var profileMaskFlag: Boolean by mutableStateOf(false)

    private var screenColoring: AppColoring? by mutableStateOf(null)

    /**
     * Chooses which dialog MeScreen shows. Its dismiss and confirm buttons come back as the
     * MySchedule, MyBookmarks and MyScheduleAndBookmarks events.
     */
    private var pageState: MeDialogState by mutableStateOf(MeDialogState.NoDialog)

    @Inject
    lateinit var maskedPersonCommunicator: MaskRelay

    @Inject
    lateinit var config: AppConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the screen before any view exists. The call in onResume repeats it, so coming back
        // from any activity launched here reloads the state.
        viewModel.execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A subscription is made on each view creation and added to the fragment's disposables.
        // Every emitted mask updates profileMaskFlag.
        maskedPersonCommunicator.observeMask().subscribeSafely(::onMaskLoaded).addToDisposables()

        setupToolbar()

        // config.shouldShowUrl() and getAppVersion() are evaluated inside the composition, unlike
        // the state fields, which are read from the fragment.
        binding.meContent.setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                MeScreen(
                    menuItems,
                    profileMaskFlag,
                    config.shouldShowUrl(),
                    getAppVersion(),
                    pageState,
                    viewModel::openMySchedule,
                    viewModel::openMyBookmarks,
                    ::handleMenuItemClicked
                )
            }
        }

        // Observed with viewLifecycleOwner, so events are only handled while the view exists and
        // requireContext() in onMeEvents has an attached fragment.
        viewModel.actionEvents.observe(viewLifecycleOwner, ::onMeEvents)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentMeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.execute()
    }

    override fun renderContent(state: MeViewState) {
        menuItems = state.meScreenComponents
        pageState = state.meDialogState
        // The loading overlay is a plain view outside Compose, so it is toggled directly rather
        // than through state.
        binding.loadingView.root.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    }

    override fun createViewModel(): MeViewModel = ViewModelProvider(this).get(MeViewModel::class.java)

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        screenColoring = coloring
    }

    private fun setupToolbar() {
        // The toolbar composition is disposed when the view tree's lifecycle is destroyed, which
        // ties it to the fragment's view rather than to window detachment.
        binding.toolbarComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.toolbarComposeView.setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                MeScreenToolbar()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getAppVersion(): String? {
        // Returns null when the fragment has no context, for example when it is not attached.
        val context = context ?: return null
        return try {
            // Reads the package info of this app's own package. A NameNotFoundException yields
            // null instead of a version line.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            // The result has the form appName, then versionName, then " / " and the code, e.g.
            // "MyApp 2.4.1 / 2041".
            val longVersionCode = packageInfo.longVersionCode
            "${context.appName()} $versionName / $longVersionCode"
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun onMaskLoaded(mask: Mask) {
        // Only a ProfileMask sets the flag. Any other Mask subtype clears it.
        profileMaskFlag = mask is ProfileMask
    }

    private fun handleMenuItemClicked(type: ComponentEvent) {
        when (type) {
            ComponentEvent.Profile -> viewModel.openMyProfile()
            ComponentEvent.Contacts -> viewModel.openContacts()
            // Both events open the same fixed address in an external browser, without going
            // through the view model.
            ComponentEvent.Exhibitor, ComponentEvent.EventStudio -> openUrl("https://studio.example")
            // Settings is reached through the navigation graph action, not through a view model
            // event.
            ComponentEvent.Settings -> findNavController().navigate(MeFragmentDirections.actionMeFragmentToSettingsFragment())
            ComponentEvent.OpenRating -> viewModel.showErrorDialog()
            is ComponentEvent.RateTheApp -> handleRatingEvent(type.ratingViewEvent)

            // These six entries pass only a MeMenuItem key to onMenuClick, so the fragment takes
            // no action of its own for them.
            ComponentEvent.ResourceCenter -> viewModel.onMenuClick(MeMenuItem.RESOURCE_CENTER)
            ComponentEvent.ContactAppSupport -> viewModel.onMenuClick(MeMenuItem.CONTACT_US)
            ComponentEvent.LegalNotice -> viewModel.onMenuClick(MeMenuItem.LEGAL_NOTICE)
            ComponentEvent.TermsAndConditions -> viewModel.onMenuClick(MeMenuItem.TERMS_OF_USE)
            ComponentEvent.PrivacyPolicy -> viewModel.onMenuClick(MeMenuItem.PRIVACY_POLICY)
            ComponentEvent.CookiesPolicy -> viewModel.onMenuClick(MeMenuItem.COOKIE_POLICY)
            // The licenses screen is started directly from the host activity.
            ComponentEvent.DeveloperLicense -> requireActivity().startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
            ComponentEvent.Login -> viewModel.openLogin()
            ComponentEvent.Logout -> viewModel.showLogoutDialog()
            // MeScreen's dialogs report their dismissal as MySchedule (logout) and MyBookmarks
            // (rating), and the logout's confirmation as MyScheduleAndBookmarks.
            ComponentEvent.MySchedule, ComponentEvent.MyBookmarks -> viewModel.dismissDialog()
            // The logout confirmation runs logOut; dismissal is handled on the line above.
            ComponentEvent.MyScheduleAndBookmarks -> viewModel.logOut()
        }
    }

    private fun handleRatingEvent(ratingViewEvent: RatingEvent) {
        // Each rating answer goes back to the view model. The OpenPlayStore event that
        // openPlayStore leads to is handled by shareApp in onMeEvents.
        when (ratingViewEvent) {
            RatingEvent.NiceGoing -> viewModel.openTwitter()
            RatingEvent.Feedback -> viewModel.sendFeedbackEmail()
            RatingEvent.NotNow -> viewModel.openPlayStore()
        }
    }

    private fun onMeEvents(meEvents: MeNavigationEvent) {
        // There is exactly one action per event type. Most call requireContext() or
        // requireActivity(), which throw if the fragment is detached.
        when (meEvents) {
            is MeNavigationEvent.OpenWebView -> startActivity(WebViewActivity.Companion.createIntent(requireContext(), meEvents.url, meEvents.title))
            is MeNavigationEvent.OpenLanguageDialog -> showLanguageDialog(meEvents.appLanguage, meEvents.backendLanguageEnum)
            is MeNavigationEvent.OpenMainScreenWithClearStack -> startActivity(MainActivity.newIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            is MeNavigationEvent.SendFeedbackEmail -> AppShareHelper.sendFeedbackEmail(requireActivity())
            is MeNavigationEvent.OpenTwitterAppOrBrowser -> EmailUtils.openTwitterAppOrBrowser(requireContext(), getString(StringIds.twitterHandle))
            is MeNavigationEvent.OpenPlayStore -> shareApp()
            is MeNavigationEvent.OpenWelcomeScreen -> startActivity(coreUINavigator.createSettingsIntent(requireContext()))
            is MeNavigationEvent.OpenProfile -> openPeopleCarousel(meEvents)
            is MeNavigationEvent.OpenLoginScreen -> openLogin()
            is MeNavigationEvent.OpenContactsScreen -> openHome()
            is MeNavigationEvent.OpenMySchedule -> openRelatedContent(meEvents.contentContext)
            is MeNavigationEvent.OpenMyBookmarks -> openContentPage(meEvents.contentContext)
        }
    }

    private fun openLogin() {
        startActivity(LoginWebViewActivity.Companion.createIntent(requireContext(), null, true))
    }

    private fun openContentPage(contentContext: ContentContext) {
        startActivity(coreUINavigator.createContentIntent(requireContext(), contentContext))
    }

    private fun openPeopleCarousel(state: MeNavigationEvent.OpenProfile) {
        startActivity(PeopleCarouselActivity.Companion.createIntentForUser(requireContext(), state.users))
    }

    private fun openHome() {
        startActivity(coreUINavigator.createHomeIntent(requireContext()))
    }

    private fun openRelatedContent(contentContext: ContentContext) {
        startActivity(coreUINavigator.createContentDetailIntent(requireContext(), contentContext))
    }

    private fun openUrl(urls: String) {
        requireContext().openInBrowser(urls)
    }

    private fun shareApp() {
        // The shareAppMessage format string gets the app name substituted into its placeholder.
        // The store URL comes from NetworkUtils for this context.
        AppShareHelper.shareApp(requireActivity(),
            getString(StringIds.shareAppTitle),
            String.format(getString(StringIds.shareAppMessage), getString(StringIds.appName)),
            NetworkUtils.getStoreUrl(requireContext())
        )
    }

    private fun showLanguageDialog(appLanguage: String, backendLanguageEnum: SupportedLanguage) {
        // The binding is inflated with no parent because the dialog, not a view group, hosts the
        // root.
        val binding = LanguageDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        binding.dialogTitle.text = this.requireContext().getString(StringIds.languageDialogTitle)
        binding.dialogMessage.text = this.requireContext().getString(StringIds.languageDialogMessage)
        binding.backendLanguageButton.text = getString(backendLanguageEnum.languageNameRes)
        binding.appLanguageButton.text = appLanguage

        // The listeners are attached after show() but still on the main thread, so no click can be
        // handled before this method returns.
        val dialog = StyledAlertDialog(requireContext()).setView(binding.root).create()
        dialog.show()

        // The backend-language button leaves the dialog open after calling changeLanguage. The
        // app-language button saves and then closes it.
        binding.backendLanguageButton.setOnClickListener { viewModel.changeLanguage(backendLanguageEnum) }
        binding.appLanguageButton.setOnClickListener {
            viewModel.saveUserLanguage()
            dialog.dismiss()
        }
    }
}
