package com.dravono.apps.core.ui.utils

import javax.inject.Inject

/** The person page's utility navigator (its injector names it UiUtils); the page calls none of its members yet. */
class UtilsNavigator @Inject constructor()
