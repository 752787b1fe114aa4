/*
 * Runs the onboarding step where the user sets a password and, depending on the account's terms
 * state, also ticks the terms and privacy checkboxes. onViewCreated styles the toolbar, wires the
 * password field and checkboxes, then asks once for the current user's terms state on a background
 * scheduler. That answer sets termsAgreementRequired, hides the legal views when they are not
 * needed, and attaches the continue listener. Continue either waits on
 * userRepository.getPendingSyncCount() before submitting or submits at once. savePassword checks
 * the length locally, calls updatePassword in a view-scoped coroutine, and moves the host activity
 * to the next page on success.
 */
package com.dravono.apps.legacy.unboarding

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.LegacyDataSource
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.SimpleTextWatcher
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.legacy.databinding.OnboardingPasswordFragmentLayoutBinding
import scheduler.SchedulerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.launch
import lu.EventInfo
import lu.InvitableLists
import timber.log.Timber
import onboarding.OnboardingPage

class PasswordOnboardingFragment : UnboardingBaseFragment() {

    @Inject
    lateinit var accessRepository: AuthRepository

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var legacyRepository: LegacyDataSource

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private var binding by viewBinding<OnboardingPasswordFragmentLayoutBinding>()

    /**
     * Holds the Rx subscriptions from observeTermsState and fetchTermsAgreement; it is cleared
     * rather than disposed, so it can take new subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * False means the text is masked; togglePasswordVisibility flips it and swaps the label and
     * transformation to match.
     */
    private var passwordVisible = false
    /**
     * Starts true, so the continue button needs both checkboxes until the terms query reports an
     * earlier agreement.
     */
    private var termsAgreementRequired = true

    companion object {
        fun newInstance() = PasswordOnboardingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingPasswordFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending subscriptions so their callbacks do not reach the binding of a destroyed
        // view.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupPasswordView()
        // The result arrives later on the UI scheduler; the continue click listener is attached
        // only when it succeeds.
        observeTermsState()
    }

    private fun setupPasswordView() {
        binding.passwordViewLayoutIncluded.apply {
            passwordVisibilityToggle.apply {
                setText(EventInfo.showPassword)
                visibility = View.VISIBLE
                setOnClickListener { togglePasswordVisibility() }
            }

            passwordInput.apply {
                setHint(EventInfo.passwordHint)
                // The transformation masks the typed characters; togglePasswordVisibility later
                // replaces or removes it.
                setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                setTransformationMethod(PasswordTransformationMethod())
            }

            // Each text change re-checks whether continue may be enabled.
            passwordInput.addTextWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updateSubmitEnabled()
                }
            })

            // Toggling either checkbox also re-checks the continue button, since both gate it
            // while terms are required.
            privacyCheckbox.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled() }
            termsCheckbox.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled() }

            privacyLink.setOnClickListener { openPrivacyPolicy() }
            termsLink.setOnClickListener { openTermsOfService() }
        }
    }

    private fun setupToolbar() {
        val customTypeface = ResourcesCompat.getFont(requireContext(), InvitableLists.titleFont)
        binding.collapsingToolbar.apply {
            setCollapsedTitleTypeface(customTypeface)
            setExpandedTitleTypeface(customTypeface)
        }
    }

    /**
     * Casts the host activity on every access, so a host that does not implement SignupInterface
     * fails only when a save succeeds.
     */
    private val signupInterface: SignupInterface
        get() = requireActivity() as SignupInterface

    /**
     * Uses only the first current-user emission and destructures its first component as userId for
     * the terms query. An error is only logged, so termsAgreementRequired stays true and continue
     * gets no listener.
     */
    private fun observeTermsState() {
        disposables.add(
            accessRepository.observeCurrentUser()
                .subscribeOn(schedulerProvider.io())
                .firstOrError()
                .flatMap { (userId) -> userRepository.getTermsAndConditionsState(userId) }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = { error -> logTermsError(error) },
                    onSuccess = { data -> handleTermsState(data) }
                )
        )
    }

    private fun handleTermsState(data: UserTermsAndConditionsStateQuery.Data) {
        // A null user or one that is not onCore_SelfUser leaves the screen unconfigured; a null
        // termsAgreedOn means no recorded agreement, so the agreement is shown.
        data.user?.onCore_SelfUser?.let { self ->
            configureTermsAgreement(self.termsAgreedOn == null)
        }
    }

    private fun logTermsError(it: Throwable) {
        Timber.d(it, "Error getting users terms and conditions state!")
    }

    /**
     * Resolves an error thrown during password save to a user-facing message resource ID.
     *
     * Maps [GraphQlException] with code `WEAK_PASSWORD` to the dedicated weak-password message,
     * and all other errors to a fallback message.
     */
    private fun mapErrorToMessageRes(exception: Throwable): Int = when {
        // For example, a GraphQlException with code "WEAK_PASSWORD" yields weakPasswordError,
        // while any other code or exception type yields passwordUpdateError.
        exception is GraphQlException && exception.code == "WEAK_PASSWORD" -> EventInfo.weakPasswordError
        else -> EventInfo.passwordUpdateError
    }

    /**
     * Extracts the most descriptive error message from a [Throwable], falling back to the generic error string.
     */
    private fun getErrorMessage(throwable: Throwable): String {
        // A null or blank localizedMessage falls through to message, and then to the generic
        // string resource.
        val primaryMessage = throwable.localizedMessage
        val secondaryMessage = throwable.message

        return when {
            !primaryMessage.isNullOrBlank() -> primaryMessage
            !secondaryMessage.isNullOrBlank() -> secondaryMessage
            else -> getString(EventInfo.genericError)
        }
    }

    /**
     * Submits the password only after getPendingSyncCount() completes; if it errors, the error's
     * message is toasted and no save is attempted.
     */
    private fun fetchTermsAgreement() {
        disposables.add(
            userRepository.getPendingSyncCount()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = { error -> showSaveError(error) },
                    onComplete = { onSaveCompleted() }
                )
        )
    }

    private fun onSaveCompleted() {
        submitPassword()
    }

    private fun showSaveError(throwable: Throwable) {
        Toast.makeText(context, getErrorMessage(throwable), Toast.LENGTH_SHORT).show()
    }

    private fun submitPassword() {
        // Reads the field's text at click time, not a cached value.
        val password = binding.passwordViewLayoutIncluded.passwordInput.text.toString()
        savePassword(password)
    }

    private fun savePassword(newPassword: String) {
        // Rejected before any network call or loader; for example, a 9-character password shows
        // passwordTooShort, while 10 characters go on.
        if (newPassword.length < 10) {
            showToast(EventInfo.passwordTooShort)
            return
        }
        setLoaderVisible(true)
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { legacyRepository.updatePassword(newPassword) }
                .onSuccess {
                    setLoaderVisible(false)
                    // Success hands navigation to the host activity by moving it to the
                    // PASSWORD_SET page.
                    signupInterface.setCurrentPage(OnboardingPage.PASSWORD_SET)
                }
                .onFailure { error ->
                    setLoaderVisible(false)
                    // Failures become one of two string resources via mapErrorToMessageRes, shown
                    // as a long toast.
                    showToast(mapErrorToMessageRes(error))
                }
        }
    }

    private fun configureTermsAgreement(
        shouldDisplayTermsAgreement: Boolean,
    ) {
        // Stored for updateSubmitEnabled, which reads it on the next text or checkbox change.
        termsAgreementRequired = shouldDisplayTermsAgreement
        binding.passwordViewLayoutIncluded.apply {
            // The lambda captures this call's flag, so continue follows the terms answer that was
            // received.
            continueButton.setOnClickListener {
                handleContinue(shouldDisplayTermsAgreement)
            }

            // When no agreement is needed, the checkboxes and links are removed from layout;
            // otherwise they keep their layout visibility.
            if (!shouldDisplayTermsAgreement) {
                privacyCheckbox.isGone = true
                termsCheckbox.isGone = true
                privacyLink.isGone = true
                termsLink.isGone = true
            }
        }
    }

    private fun handleContinue(shouldDisplayTermsAgreement: Boolean) {
        if (shouldDisplayTermsAgreement) {
            fetchTermsAgreement()
        } else {
            submitPassword()
        }
    }

    private fun openTermsOfService() {
        val intent = WebViewActivity.createIntent(
            requireActivity(),
            getString(EventInfo.termsUrl),
            getString(EventInfo.termsTitle),
            true
        )
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = WebViewActivity.createIntent(
            requireActivity(),
            getString(EventInfo.privacyUrl),
            getString(EventInfo.privacyTitle),
            true
        )
        startActivity(intent)
    }

    private fun togglePasswordVisibility() {
        // For example, the first tap sets true, removes masking and shows the hidePassword label;
        // the next tap restores masking and showPassword.
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            updatePasswordVisibility(EventInfo.hidePassword, null)
        } else {
            updatePasswordVisibility(EventInfo.showPassword, PasswordTransformationMethod())
        }
    }

    private fun updatePasswordVisibility(showIconResId: Int, method: TransformationMethod?) {
        binding.passwordViewLayoutIncluded.apply {
            passwordVisibilityToggle.setText(showIconResId)
            passwordInput.setTransformationMethod(method)
            // Places the cursor after the last character once the transformation has been swapped.
            passwordInput.setSelection(passwordInput.textLength())
        }
    }
    private fun showToast(@StringRes messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }

    private fun setLoaderVisible(show: Boolean) {
        binding.passwordViewLayoutIncluded.loader
            .isVisible = show
    }

    private fun updateSubmitEnabled() {
        binding.passwordViewLayoutIncluded.apply {
            val hasPassword = passwordInput.text.isNotEmpty()
            // For example, with terms required and only termsCheckbox ticked, this is false and
            // continue stays disabled even if a password is typed.
            val areLegalSwitchEnabled = if (termsAgreementRequired) {
                termsCheckbox.isChecked && privacyCheckbox.isChecked
            } else {
                true
            }
            continueButton.isEnabled = hasPassword && areLegalSwitchEnabled
        }
    }
}
