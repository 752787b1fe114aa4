/*
 * Defines the closed set of events a component can emit. All but one are singletons that carry no
 * data, and the one data class forwards a rating event.
 */
package com.dravono.apps.android.compose.components

import rating.RatingEvent

/**
 * Because the class is sealed, a when over it can be exhaustive, so each new case must be handled
 * wherever such a when exists.
 */
sealed class ComponentEvent {
    object Contacts : ComponentEvent()
    object Exhibitor : ComponentEvent()
    object EventStudio : ComponentEvent()
    object Settings : ComponentEvent()
    object ResourceCenter : ComponentEvent()
    object ContactAppSupport : ComponentEvent()
    object LegalNotice : ComponentEvent()
    object TermsAndConditions : ComponentEvent()
    object PrivacyPolicy : ComponentEvent()
    object CookiesPolicy : ComponentEvent()
    object DeveloperLicense : ComponentEvent()
    object Logout : ComponentEvent()
    object Profile : ComponentEvent()
    object Login : ComponentEvent()
    object MySchedule : ComponentEvent()
    object MyBookmarks : ComponentEvent()
    /**
     * Carries the rating event inside the same event type as the plain cases.
     */
    data class RateTheApp(val ratingViewEvent: RatingEvent) : ComponentEvent()
    object MyScheduleAndBookmarks : ComponentEvent()
    /** The rate-the-app menu entry: opens the rating dialog. */
    object OpenRating : ComponentEvent()
}
