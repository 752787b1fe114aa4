/*
 * Shows one welcome page: it reads a LottiePage from its arguments, fills in the optional title
 * and description, and loads the page's Lottie composition in the background, setting it on the
 * animation view once ready. Playback is started from outside through playAnimation. When a run
 * ends, the fragment reports it to whichever AnimationEndCallback is set at that moment, so the
 * owner decides which page may report by setting and clearing callback.
 */
package com.dravono.apps.feature.login.welcome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.login.databinding.FragmentLottiePagerBinding

class LottiePageFragment : HiltWelcomeFragment() {

  interface AnimationEndCallback {

    fun onAnimationFinished()
  }

  companion object LottiePageFragmentFactory {

    /**
     * The page definition travels in the arguments Bundle, so it survives the system recreating
     * the fragment.
     */
    fun newInstance(lottiePage: LottiePage): LottiePageFragment {
      return LottiePageFragment().apply {
        arguments = createArguments(lottiePage)
      }
    }

    private fun createArguments(lottiePage: LottiePage): Bundle {
      return Bundle().apply {
        putParcelable("pageDefinition", lottiePage)
      }
    }
  }

  private var binding: FragmentLottiePagerBinding by viewBinding()

  private val page: LottiePage by lazy {
    // The key must match the one written in createArguments.
    requireArguments().requireResult("pageDefinition") { key ->
      BundleCompat.getParcelable(this, key, LottiePage::class.java)
    }
  }

  /**
   * The owner sets this only while this page is current; while it is null, animation endings are
   * ignored.
   */
  var callback: LottiePageFragment.AnimationEndCallback? = null

  private var compositionTask: LottieTask<LottieComposition>? = null

  private val animationListener = LottieListener<LottieComposition> { composition ->
    if (composition != null) {
      binding.animation.setComposition(composition)
    }
  }

  private val animatorListener = object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
      callback?.onAnimationFinished()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return FragmentLottiePagerBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The task may still deliver after the view is gone, and the listener writes into the binding,
    // so it is detached here.
    compositionTask?.removeListener(animationListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    page.titleRes?.let { binding.title.setText(it) }
    page.descriptionRes?.let { binding.description.setText(it) }

    binding.animation.addAnimatorListener(animatorListener)
    compositionTask = loadAnimation(page.animationFile).apply {
      addListener(animationListener)
    }
  }

  private fun loadAnimation(animationFile: AnimationFile): LottieTask<LottieComposition> {
    return when (animationFile) {
      is AnimationResource -> LottieCompositionFactory.fromAsset(requireContext(), getString(animationFile.resId))
      is AnimationAsset -> LottieCompositionFactory.fromRawRes(requireContext(), animationFile.assetName)
    }
  }

  fun playAnimation() {
    // Resetting progress to 0 makes every call replay from the start, even after a finished run.
    binding.animation.progress = 0f
    binding.animation.duration
    binding.animation.playAnimation()
  }
}
