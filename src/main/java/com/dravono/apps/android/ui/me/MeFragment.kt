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
import appname.getAppName
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.dravono.apps.android.compose.components.MeComponentClickEvent
import com.dravono.apps.android.compose.components.MeScreen
import com.dravono.apps.android.compose.components.MeScreenItem
import com.dravono.apps.android.databinding.FragmentMeBinding
import com.dravono.apps.android.databinding.LanguageDialogBinding
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.common.AppShareHelper
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.common.subscribeWithErrorHandling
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
import dialogs.ConfirmationDialog
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import language.SupportedLanguage
import app.di.StringIds
import rating.RatingEvent
import strings.AppStrings
import app.theme.AppColoring
import utils.EmailUtils
import utils.NetworkUtils

class MeFragment : MeBaseFragment<MeViewState, MeViewModel>() {

    private var binding: FragmentMeBinding by viewBinding()

    private var menuItems: ImmutableList<MeScreenItem> by mutableStateOf(emptyList<MeScreenItem>().toImmutableList())

    private var profileMaskFlag: Boolean by mutableStateOf(false)

    private var coloring: AppColoring? by mutableStateOf(null)

    private var pageState: MeDialogState by mutableStateOf(MeDialogState.NoDialog)

    @Inject
    lateinit var maskedPersonCommunicator: MaskRelay

    @Inject
    lateinit var config: AppConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance. onResume reloads as well, so on first creation loadData
        // runs twice.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribed per view, so the mask flag follows the relay for as long as the view exists.
        addToDisposables(
            maskedPersonCommunicator.observeMask().subscribeWithErrorHandling(::onMaskLoaded)
        )

        setupToolbar()

        // menuItems, profileMaskFlag and pageState are Compose state, so assigning them in
        // renderContent or onMaskLoaded recomposes this screen without calling setContent again.
        binding.meContent.setContent {
            contentInAppThemeWithManager(appColoringManager = coloringManager) {
                MeScreen(
                    listOfComponent = menuItems,
                    isProfileMaskOn = profileMaskFlag,
                    shouldShowUrl = config.shouldShowUrl(),
                    appVersion = getAppVersion(),
                    dialogState = pageState,
                    openSchedule = viewModel::openMySchedule,
                    openBookmarks = viewModel::openMyBookmarks,
                    onMenuItemClick = ::handleMenuItemClicked
                )
            }
        }

        // Observed with viewLifecycleOwner so events stop once the view is destroyed, even if the
        // fragment instance survives.
        viewModel.actionEvents.observe(viewLifecycleOwner, ::onMeEvents)
    }

    /**
     * The binding must be assigned here before onViewCreated, which reads it for both compose
     * views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the menu reflects changes made on screens opened from here,
        // such as login, logout or profile edits.
        viewModel.loadData()
    }

    override fun renderContent(state: MeViewState) {
        menuItems = state.meScreenComponents
        pageState = state.meDialogState
        // Only the loading overlay is driven through the view; the rest of the state goes through
        // Compose.
        binding.loadingView.root.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    }

    override fun createViewModel(): MeViewModel = ViewModelProvider(this).get(MeViewModel::class.java)

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        this.coloring = coloring
    }

    private fun setupToolbar() {
        // Disposes the toolbar composition with the view tree lifecycle rather than the window,
        // matching the view-scoped binding.
        binding.toolbarComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.toolbarComposeView.setContent {
            contentInAppThemeWithManager(appColoringManager = coloringManager) {
                MeScreenToolbar()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getAppVersion(): String? {
        // Returns null while detached, since there is no package manager to query.
        val context = context ?: return null
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val longVersionCode = packageInfo.longVersionCode
            "${getAppName(context)} $versionName / $longVersionCode"
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun onMaskLoaded(mask: Mask) {
        // Any mask type other than ProfileMask turns the flag off.
        profileMaskFlag = mask is ProfileMask
    }

    private fun handleMenuItemClicked(type: MeComponentClickEvent) {
        when (type) {
            MeComponentClickEvent.MyProfile -> viewModel.openMyProfile()
            MeComponentClickEvent.Language -> viewModel.openLanguageSettings()
            MeComponentClickEvent.Contacts -> viewModel.openContacts()
            MeComponentClickEvent.EventWebsite -> {
                // Nothing opens when the event config or its website URL is null; otherwise the
                // URL is forced to https before opening.
                viewModel.config?.websiteUrl?.let { url ->
                    openUrl(url.ensureHttps())
                }
            }
            MeComponentClickEvent.Studio -> openUrl("https://studio.example")
            MeComponentClickEvent.Settings -> findNavController().navigate(MeFragmentDirections.actionMeFragmentToSettingsFragment())
            is MeComponentClickEvent.Rating -> handleRatingEvent(type.ratingEvent)

            MeComponentClickEvent.ResourceCenter -> viewModel.openLink(MeMenuItem.RESOURCE_CENTER)
            MeComponentClickEvent.ContactUs -> viewModel.openLink(MeMenuItem.CONTACT_US)
            MeComponentClickEvent.LegalNotice -> viewModel.openLink(MeMenuItem.LEGAL_NOTICE)
            MeComponentClickEvent.TermsOfUse -> viewModel.openLink(MeMenuItem.TERMS_OF_USE)
            MeComponentClickEvent.PrivacyPolicy -> viewModel.openLink(MeMenuItem.PRIVACY_POLICY)
            MeComponentClickEvent.CookiePolicy -> viewModel.openLink(MeMenuItem.COOKIE_POLICY)
            MeComponentClickEvent.OpenSourceLicenses -> requireActivity().startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
            MeComponentClickEvent.DeleteAccount -> showConfirmationDialog()
            // Both entries lead to the same login flow.
            MeComponentClickEvent.Login, MeComponentClickEvent.SignUp -> viewModel.openLogin()
            MeComponentClickEvent.Logout -> viewModel.logout()
            MeComponentClickEvent.SwitchEvent -> viewModel.switchEvent()
        }
    }

    private fun handleRatingEvent(ratingViewEvent: RatingEvent) {
        when (ratingViewEvent) {
            RatingEvent.NiceGoing -> viewModel.onNiceGoing()
            RatingEvent.Feedback -> viewModel.onFeedback()
            RatingEvent.NotNow -> viewModel.onNotNow()
        }
    }

    private fun onMeEvents(meEvents: MeEvents) {
        when (meEvents) {
            is MeEvents.OpenWebView -> startActivity(WebViewActivity.Companion.createIntent(requireContext(), meEvents.url, meEvents.title))
            is MeEvents.OpenLanguageDialog -> showLanguageDialog(meEvents.appLanguage, meEvents.backendLanguage)
            is MeEvents.OpenMainScreenWithClearStack -> startActivity(MainActivity.newIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            is MeEvents.SendFeedbackEmail -> AppShareHelper.sendFeedbackEmail(requireActivity())
            is MeEvents.OpenTwitterAppOrBrowser -> EmailUtils.openTwitterAppOrBrowser(requireContext(), getString(StringIds.twitterHandle))
            is MeEvents.OpenPlayStore -> shareApp()
            is MeEvents.OpenWelcomeScreen -> startActivity(intentFactory.createSettingsIntent(requireContext()))
            is MeEvents.OpenProfile -> openPeopleCarousel(meEvents)
            is MeEvents.OpenLoginScreen -> openLogin()
            is MeEvents.OpenContactsScreen -> openHome()
            is MeEvents.OpenRelatedContent -> openRelatedContent(meEvents.contentContext)
            is MeEvents.OpenMyBookmarks -> openContentPage(meEvents.contentContext)
        }
    }

    private fun openLogin() {
        startActivity(LoginWebViewActivity.Companion.createIntent(requireContext(), null, true))
    }

    private fun openContentPage(contentContext: ContentContext) {
        startActivity(intentFactory.createContentIntent(requireContext(), contentContext))
    }

    private fun openPeopleCarousel(state: MeEvents.OpenProfile) {
        startActivity(PeopleCarouselActivity.Companion.createIntentForUser(requireContext(), state.users))
    }

    private fun openHome() {
        startActivity(intentFactory.createHomeIntent(requireContext()))
    }

    private fun openRelatedContent(contentContext: ContentContext) {
        startActivity(intentFactory.createContentDetailIntent(requireContext(), contentContext))
    }

    private fun openUrl(urls: String) {
        requireContext().openInBrowser(urls)
    }

    private fun showConfirmationDialog() {
        ConfirmationDialog.newInstance().show(childFragmentManager, null)
        viewModel.openAccountDeletion()
    }

    private fun shareApp() {
        AppShareHelper.shareApp(requireActivity(),
            getString(StringIds.shareAppTitle),
            String.format(getString(StringIds.shareAppMessage), getString(StringIds.appName)),
            NetworkUtils.getStoreUrl(requireContext())
        )
    }

    private fun showLanguageDialog(appLanguage: String, backendLanguageEnum: SupportedLanguage) {
        // Inflated without a parent because the dialog supplies the container.
        val binding = LanguageDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        binding.dialogTitle.text = this.requireContext().getString(AppStrings.languageDialogTitle)
        binding.dialogMessage.text = this.requireContext().getString(AppStrings.languageDialogMessage)
        binding.backendLanguageButton.text = getString(backendLanguageEnum.languageNameRes)
        binding.appLanguageButton.text = appLanguage

        val dialog = StyledAlertDialog(requireContext()).setView(binding.root).create()
        dialog.show()

        // The listeners close over this dialog and binding; only the app-language button dismisses
        // the dialog here.
        binding.backendLanguageButton.setOnClickListener { viewModel.changeLanguage(backendLanguageEnum) }
        binding.appLanguageButton.setOnClickListener {
            viewModel.saveUserLanguage()
            dialog.dismiss()
        }
    }
}
