/*
 * Supplies navigation transitions in which the incoming screen fades in and the outgoing one fades
 * out, each over the same duration. Both lambdas are built once and kept in fields, so every call
 * to the enter and exit overrides returns the same instance.
 */
package animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import ki.TransitionSpecs

object FadeTransitions : TransitionSpecs() {

    /**
     * Length of both the fade-in and the fade-out tween, in milliseconds.
     */
    private const val DURATION = 700

    private val enterTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { buildFadeIn() }

    private val exitTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { buildFadeOut() }

    override fun enterTransition() = enterTransitionSpec
    override fun exitTransition() = exitTransitionSpec

    private fun AnimatedContentTransitionScope<*>.buildFadeIn(): EnterTransition {
        return fadeIn(tween(DURATION))
    }

    private fun AnimatedContentTransitionScope<*>.buildFadeOut(): ExitTransition {
        return fadeOut(tween(DURATION))
    }

}
