package navigation

import com.dravono.apps.feature.community.R

/**
 * The transitions of the home tab's navigation.
 */
object NavAnimations {
    val NAV_ENTER_ANIM = R.anim.enter_anim
    val NAV_EXIT_ANIM = R.anim.exit_anim
    val NAV_POP_ENTER_ANIM = R.anim.pop_enter_anim
    val NAV_POP_EXIT_ANIM = R.anim.pop_exit_anim
}
