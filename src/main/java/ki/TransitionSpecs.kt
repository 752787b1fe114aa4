package ki

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** The enter and exit animations of a Compose navigation destination (FadeTransitions gives fades). */
abstract class TransitionSpecs {
    abstract fun enterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition

    abstract fun exitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
}
