/*
 * Signs a user in, walks them through onboarding pages and saves their profile. onCreate calls
 * init, which either saves tokens passed in intent extras or logs in with a key and secret from
 * the launch URI. Both paths create an empty pager adapter before loading the current user with
 * getMe. After that, pages are appended one at a time as OnboardingPageResolver returns them. The
 * SignupInterface overrides store profile edits and a new photo URL and ask the resolver for the
 * next page. When the resolver returns Idle, the stored edits are merged with the loaded user and
 * saved, and the next activity is opened.
 */
package com.dravono.apps.legacy.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.eventperson.domain.MeSimpleUser
import app.eventperson.domain.SimpleUserDataToUpdate
import app.presentation.ErrorMessageMapper
import app.theme.AppColoringManager
import com.dravono.apps.core.common.CrashReporter
import com.dravono.apps.core.common.toUri
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.LegacyDataSource
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.data.model.SelfUser
import com.dravono.apps.legacy.databinding.UnboardingAbstractActivityLayoutBinding
import com.dravono.apps.legacy.unboarding.SignupInterface
import deeplink.SupportedLinksMatcher
import scheduler.SchedulerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources.ErrorRes
import onboarding.OnboardingPage
import timber.log.Timber
import rx.RxUtils
import network.NetworkUtils

class SignupOnboardingActivity : SignupOnboardingBaseActivity(), SignupInterface {
    private val binding: UnboardingAbstractActivityLayoutBinding by ViewBindingDelegate(this, UnboardingAbstractActivityLayoutBinding::inflate)

    @Inject
    lateinit var accessRepository: AuthRepository

    @Inject
    lateinit var legacyRepository: LegacyDataSource

    @Inject
    lateinit var onboardingNavigator: OnboardingNavigator

    @Inject
    lateinit var appColoringManager: AppColoringManager

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var actionResolver: OnboardingPageResolver

    @Inject
    lateinit var exceptionHandler: ErrorMessageMapper

    @Inject
    lateinit var linkValidator: SupportedLinksMatcher

    private lateinit var snackbarConnectionManager: ConnectionSnackbar
    private var pagerAdapter: OnboardingPagerAdapter? = null
    /**
     * Set only after getMe succeeds. createUserUpdateData falls back to it for every field that
     * was not edited, so it must be loaded before a save.
     */
    private var userData: MeSimpleUser? = null
    /**
     * Holds edits passed to updateProfile. A null field in it keeps the value from userData.
     */
    private var userDataToUpdate: ProfileUpdate? = null
    /**
     * Set by onPhotoUploaded. When present, it replaces userData.photoUrl in the saved profile.
     */
    private var newPhotoUrl: String? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Moves the pager by adapter index with animation. The public setCurrentPage(OnboardingPage)
     * overload instead asks the resolver what to show next.
     */
    private fun setCurrentPage(page: Int) {
        binding.pager.setCurrentItem(page, true)
    }

    private fun currentPagePosition(): Int = binding.pager.currentItem

    /**
     * The update runs on the io scheduler and reports on main. Failure logs, hides progress and
     * shows a toast. Success leaves progress visible because startMainActivity finishes this
     * activity.
     */
    private fun saveUserDetails() {
        showProgress(true)
        compositeDisposable.add(
            RxUtils.subscribeWithHandlers(
                legacyRepository.updateUser(createUserUpdateData())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main()),
                ::onCompletionError,
                ::onCompletionCompleted
            )
        )
    }

    private fun startMainActivity() {
        // Reads the "target" query parameter of the launch URI. A missing URI or parameter becomes
        // an empty string, and any value the matcher rejects opens the default destination.
        val target = intent.data?.getQueryParameter(DEEPLINK_PARAM_TARGET).orEmpty()
        startActivity(
            when {
                linkValidator.isSupportedLink(target) -> onboardingNavigator.openDeepLink(this, target.toUri())
                else -> onboardingNavigator.openDefault(this)
            }
        )
        // Finishing removes onboarding from the back stack once the next screen is started.
        finish()
    }

    private fun onCompletionError(throwable: Throwable) {
        Timber.d(throwable, "Error updating the user!")
        showErrorToast(ErrorRes.UPDATE_USER)
    }

    private fun onCompletionCompleted() {
        startMainActivity()
    }

    /**
     * Idle means there is no further page, so the profile is saved. For ShowNextPage, the page is
     * appended to the adapter and the pager moves one past the current index; for example, from
     * index 1 it moves to 2.
     */
    private fun handleSimpleAction(action: OnboardingAction) {
        lifecycleScope.launch {
            when (action) {
                OnboardingAction.Idle -> saveUserDetails()
                is OnboardingAction.ShowNextPage -> {
                    showProgress(false)
                    binding.lottieView.visibility = View.VISIBLE
                    pagerAdapter?.addPage(action.page)
                    setCurrentPage(currentPagePosition() + 1)
                }
            }
        }
    }

    /**
     * Hides progress first. Any RuntimeException raised while showing the toast is swallowed.
     */
    private fun showErrorToast(@StringRes errorMessage: Int) {
        try {
            showProgress(false)
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        } catch (_: RuntimeException) {
        }
    }

    /**
     * Launched in lifecycleScope, so the change runs on the main dispatcher and is skipped once
     * the activity is destroyed.
     */
    private fun showProgress(show: Boolean) {
        lifecycleScope.launch {
            binding.progressContainer.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun init() {
        // The extra is set only by createIntent. Without it the activity reads its credentials from
        // the launch URI.
        if (intent.getBooleanExtra(INTENT_EXTRA_PARAMETERS, false)) {
            handleTokenLogin()
        } else {
            handleDeeplinkMode()
        }
    }

    /**
     * Returns without doing anything if the URI, key or secret is missing or empty. In that case
     * no pager adapter is created.
     */
    private fun handleDeeplinkMode() {
        val uri = intent.data ?: return
        val key = uri.getQueryParameter(ACCESS_KEY_PARAM)
        val secret = uri.getQueryParameter(ACCESS_SECRET_PARAM)
        if (key.isNullOrEmpty() || secret.isNullOrEmpty()) return

        lifecycleScope.launch {
            // A failed session refresh is ignored, and login still proceeds.
            runCatching { accessRepository.refreshSession() }
            setupPagerAdapter()
            // The signup-link check decides between registering and logging in with the same key
            // and secret.
            loginWithSecret(key, secret, SignupLinkMatcher().isSignupLink(this@SignupOnboardingActivity, uri))
        }
    }

    /**
     * Continues only when both tokens are non-empty. The tokens are saved before fetchUserDetails
     * runs, and nothing happens otherwise.
     */
    private fun handleTokenLogin() {
        val params = intent.extras ?: return
        val accessToken = params.getString(PARAM_ACCESS_TOKEN)
        val refreshToken = params.getString(PARAM_REFRESH_TOKEN)

        if ((accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()).not()) {
            accessRepository.saveTokens(accessToken!!, refreshToken!!)
            setupPagerAdapter()
            fetchUserDetails()
        }
    }

    private fun setupPagerAdapter() {
        pagerAdapter = OnboardingPagerAdapter(this, mutableListOf())
        binding.pager.adapter = pagerAdapter
    }

    private fun loginWithSecret(key: String, secret: String, isReset: Boolean) {
        showProgress(true)
        // isReset true calls registerWithKeys; false calls loginWithKeys. Both results go through
        // the same error and success handlers.
        val repo = if (isReset) accessRepository.registerWithKeys(key, secret) else accessRepository.loginWithKeys(key, secret)
        compositeDisposable.add(
            RxUtils.subscribeWithHandlers(
                repo
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main()),
                ::onLoginError,
                ::onLoginSucceeded
            )
        )
    }

    /**
     * Builds a SelfUser from the response, wrapping the single email in a list, then registers its
     * id with CrashReporter and sets it as the current user. A user without a password sees
     * PASSWORD_SET first. Otherwise the resolver picks the first page with a null current page.
     */
    private fun fetchUserDetails() {
        showProgress(true)
        lifecycleScope.launch {
            runCatching { legacyRepository.getMe() }
                .onSuccess { me ->
                    val user = me.meSimpleUser
                    val selfUser = with(user) {
                        SelfUser(
                            userId = me.userId,
                            firstName = firstName,
                            lastName = lastName,
                            emails = listOfNotNull(email),
                            hasPassword = me.hasPassword,
                            position = jobTitle,
                            company = organization,
                            image = photoUrl,
                            intercomUserHash = intercomHash
                        )
                    }
                    CrashReporter.setUserId(selfUser.userId)
                    accessRepository.setCurrentUser(selfUser)
                    userData = user
                    handleSimpleAction(
                        if (!selfUser.hasPassword)
                            OnboardingAction.ShowNextPage(OnboardingPage.PASSWORD_SET)
                        else
                            actionResolver.nextPage(user, null)
                    )
                }.onFailure {
                    it.printStackTrace()
                    showErrorToast(ErrorRes.FETCH_USER)
                }
        }
    }

    /**
     * Hides progress and shows the message mapped from the throwable.
     */
    private fun onLoginError(throwable: Throwable) {
        Timber.d(throwable, "Error logging in using secret!")
        showProgress(false)
        Toast.makeText(
            this,
            exceptionHandler.getErrorMessage(throwable),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Progress is hidden here and shown again at once by fetchUserDetails.
     */
    private fun onLoginSucceeded() {
        showProgress(false)
        fetchUserDetails()
    }

    /**
     * After storing the URL, it asks the resolver for the page that follows PHOTO_SET.
     */
    override fun onPhotoUploaded(uploadedPhotoUrl: String) {
        newPhotoUrl = uploadedPhotoUrl
        setCurrentPage(OnboardingPage.PHOTO_SET)
    }

    /**
     * Only stores the edits. They are applied when saveUserDetails runs.
     */
    override fun updateProfile(fieldsToUpdate: ProfileUpdate) {
        userDataToUpdate = fieldsToUpdate
    }

    override fun getUserData(): MeSimpleUser? = userData

    /**
     * Whatever the resolver returns goes through handleSimpleAction, so an Idle result saves the
     * profile and leaves onboarding.
     */
    override fun setCurrentPage(currentPage: OnboardingPage) {
        handleSimpleAction(actionResolver.nextPage(getUserData(), currentPage))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before init so that onResume can use it.
        snackbarConnectionManager = ConnectionSnackbar(findViewById<View>(android.R.id.content)!!)
        with(binding) {
            lottieView.setAnimations(appColoringManager.getDefaultColoring())
        }
        init()
    }

    /**
     * Each field takes the edited value, or else the loaded user's value. requireNotNull throws if
     * userData is still null and a field was not edited.
     */
    private fun createUserUpdateData() = SimpleUserDataToUpdate(
        firstName = userDataToUpdate?.firstName ?: requireNotNull(userData).firstName,
        lastName = userDataToUpdate?.lastName ?: requireNotNull(userData).lastName,
        organization = userDataToUpdate?.organization ?: requireNotNull(userData).organization,
        jobTitle = userDataToUpdate?.jobTitle ?: requireNotNull(userData).jobTitle,
        photoUrl = newPhotoUrl ?: requireNotNull(userData).photoUrl
    )

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending Rx subscriptions so their handlers do not run against a destroyed
        // activity.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        snackbarConnectionManager.updateVisibility(this)
    }

    override fun onStop() {
        super.onStop()
        NetworkUtils.stopMonitoring(this)
    }

    companion object {
        private const val PARAM_ACCESS_TOKEN = "access_token"
        private const val PARAM_REFRESH_TOKEN = "refresh_token"
        /**
         * Marks intents built by createIntent, so init can choose token login over the URI path.
         */
        private const val INTENT_EXTRA_PARAMETERS = "openedWithIntentExtraParameters"

        private const val ACCESS_KEY_PARAM = "key"
        private const val ACCESS_SECRET_PARAM = "secret"
        private const val DEEPLINK_PARAM_TARGET = "target"

        /**
         * Note that refreshToken comes before accessToken in the parameters. With
         * startWithBlankStack, NEW_TASK and CLEAR_TASK make this activity the only one in a fresh
         * task.
         */
        fun createIntent(context: Context, refreshToken: String, accessToken: String, startWithBlankStack: Boolean) = Intent(context, SignupOnboardingActivity::class.java).apply {
            putExtra(INTENT_EXTRA_PARAMETERS, true)
            putExtra(PARAM_ACCESS_TOKEN, accessToken)
            putExtra(PARAM_REFRESH_TOKEN, refreshToken)
            if (startWithBlankStack) setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
