/*
 * Runs the welcome screen: a self-advancing pager of animated pages, a login button, a guest
 * button shown only when the view state enables guest mode, and a terms line with two tappable
 * links. Only the page held in currentPage has this activity as its callback, so only that page's
 * animation end can move the pager. Link taps go to the view model, whose effects come back
 * through handleWelcomeEffect and open a web page.
 */
package com.dravono.apps.feature.login.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.utils.ClickableLinkSpan
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.login.LoginNavigator
import com.dravono.apps.feature.login.LoginWebViewActivity
import com.dravono.apps.feature.login.R
import com.dravono.apps.feature.login.databinding.ActivityWelcomeBinding
import javax.inject.Inject

class WelcomeActivity : HiltWelcomeActivity<WelcomeViewState, WelcomeViewModel>(), LottiePageFragment.AnimationEndCallback {

  companion object WelcomeLauncher {

    fun createIntent(context: Context): Intent {
      return Intent(context, WelcomeActivity::class.java).apply {
        // Clearing the task makes this screen the root, so Back does not return to screens opened
        // before it.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      }
    }
  }

  private val binding: ActivityWelcomeBinding by ViewBindingDelegate(this, ActivityWelcomeBinding::inflate)
  @Inject
  lateinit var navigator: LoginNavigator

  private var currentPage: Int = 0
  private val pagerAdapter: WelcomePagerAdapter by lazy { WelcomePagerAdapter(this) }
  private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      // Detaching the previous page first stops its animation end from moving the pager after the
      // user has left it. On the first call both positions are 0, so the same fragment is cleared
      // and then set again.
      pagerAdapter.getFragmentAt(currentPage)?.callback = null
      currentPage = position
      // Null when that page's fragment has not been created yet; then nothing plays and no
      // callback is set until its view is created (pageViewCallback).
      pagerAdapter.getFragmentAt(position)?.run {
        callback = this@WelcomeActivity
        playAnimation()
      }
    }
  }

  // The first page is selected before the pager creates it; it starts once its view exists.
  private val pageViewCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
      // The identity check means only the current page's fragment replays the selection; other
      // pages creating their views offscreen are ignored.
      if (f === pagerAdapter.getFragmentAt(currentPage)) pageChangeListener.onPageSelected(currentPage)
    }
  }

  private var sessionRevoked: Boolean = false

  override fun createViewModel() = ViewModelProvider(this).get(WelcomeViewModel::class.java)

  override fun onStateRendered(state: WelcomeViewState) {
    // Animates the guest button appearing or disappearing instead of switching it instantly.
    TransitionManager.beginDelayedTransition(binding.rootLayout)
    binding.guestButton.visibility = if (state.isGuestModeEnabled) View.VISIBLE else View.GONE
  }

  override fun shouldSetNavigationBarColor(): Boolean = sessionRevoked

  override fun onLoggedOut(isSessionRevoked: Boolean) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    binding.viewPager.adapter = pagerAdapter
    // Keeping every page alive lets getFragmentAt find each fragment and lets animations load
    // before their page is shown.
    binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
    binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    supportFragmentManager.registerFragmentLifecycleCallbacks(pageViewCallback, false)
    binding.pageIndicator.setViewPager(binding.viewPager)
    binding.loginButton.setOnClickListener { openLoginWebView() }
    binding.guestButton.setOnClickListener { continueAsGuest() }
    setupTermsText()

    viewModel.effects.observe(this, ::handleWelcomeEffect)
  }

  // Moves to the next page once the current animation ends, wrapping around to the first one
  override fun onAnimationFinished() {
    // Skips advancing while the user drags or the pager is settling, so an automatic move never
    // fights a swipe.
    if (binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
      return
    }
    // With five pages, item 2 goes to 3 and item 4 wraps to 0.
    binding.viewPager.currentItem = if (binding.viewPager.currentItem < pagerAdapter.itemCount - 1) {
      binding.viewPager.currentItem + 1
    } else {
      0
    }
  }

  private fun openLoginWebView() {
    startActivity(LoginWebViewActivity.createIntent(this, null, false))
  }

  private fun continueAsGuest() {
    viewModel.onContinueAsGuest()
    startActivity(navigator.createGuestModeIntent(this))
  }

  private fun handleWelcomeEffect(viewAction: WelcomeEffect) {
    when (viewAction) {
      is WelcomeEffect.OpenTermsOfUse -> openTermsOfUse(viewAction.termsOfUseUrl)
      is WelcomeEffect.OpenPrivacyPolicy -> openPrivacyPolicy(viewAction.privacyPolicyUrl)
    }
  }

  private fun setLinkSpan(spannable: Spannable, clickableLinkSpan: ClickableLinkSpan, textOnWhichToSetSpan: String) {
    // Only the first occurrence gets the span; if the text is absent, for example in a translation
    // worded differently, nothing is linked.
    val start = spannable.indexOf(textOnWhichToSetSpan)
    if (start < 0) {
      return
    }
    // Example: in "Accept Terms" with target "Terms", start is 7 and the span covers 7 to 12.
    spannable.setSpan(clickableLinkSpan, start, start + textOnWhichToSetSpan.length, 0)
  }

  private fun setupTermsText() {
    val textLinkSpan = object :
        ClickableLinkSpan(appColoringManager.getColoring().primaryColor, appColoringManager.getColoring().primaryColor, true, false) {
      override fun onClick(widget: View) {
        viewModel.onTermsOfUseClicked()
      }
    }
    val privacyLinkSpan = object :
        ClickableLinkSpan(appColoringManager.getColoring().primaryColor, appColoringManager.getColoring().primaryColor, true, false) {
      override fun onClick(widget: View) {
        viewModel.onPrivacyPolicyClicked()
      }
    }
    val terms = getString(R.string.welcome_terms_of_use)
    val privacyPolicy = getString(R.string.welcome_privacy_policy)
    // The two link words are formatted into the sentence and then searched for again, so the spans
    // land on exactly the substituted text.
    val text = getString(R.string.welcome_terms_text, terms, privacyPolicy)
    val spannableText: Spannable = Spannable.Factory().newSpannable(text)

    setLinkSpan(spannableText, textLinkSpan, terms)
    setLinkSpan(spannableText, privacyLinkSpan, privacyPolicy)

    binding.termsText.text = spannableText
    // Without it the spans draw as links but never receive the click.
    binding.termsText.movementMethod = LinkMovementMethod.getInstance()
  }

  private fun openPrivacyPolicy(privacyPolicyUrl: String?) {
    // A null URL from the effect falls back to the bundled address.
    val url = privacyPolicyUrl ?: getString(R.string.welcome_privacy_policy_url)
    startActivity(
        WebViewActivity.createIntent(
            this,
            url,
            getString(R.string.welcome_privacy_policy),
        ),
    )
  }

  private fun openTermsOfUse(termsOfUseUrl: String?) {
    // Same fallback as openPrivacyPolicy, using the terms-of-use address and title.
    val url = termsOfUseUrl ?: getString(R.string.welcome_terms_of_use_url)
    startActivity(
        WebViewActivity.createIntent(
            this,
            url,
            getString(R.string.welcome_terms_of_use_title),
        ),
    )
  }
}
