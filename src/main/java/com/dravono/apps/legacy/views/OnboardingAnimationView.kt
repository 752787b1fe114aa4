/*
 * Plays the onboarding header Lottie animation in an endless loop, with every layer tinted in the
 * primary colour of the given AppColoring.
 */
package com.dravono.apps.legacy.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.dravono.apps.android.R
import app.theme.AppColoring

/**
 * The onboarding's header animation, drawn in the app's colours.
 */
class OnboardingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    fun setAnimations(coloring: AppColoring) {
        setAnimation(R.raw.onboarding_header)
        // The "**" key path matches every layer. SRC_ATOP keeps each shape's alpha but replaces
        // its colour with primaryColor.
        addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            PorterDuffColorFilter(coloring.primaryColor, PorterDuff.Mode.SRC_ATOP)
        }
        // INFINITE makes the header loop until the view stops it.
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
}
