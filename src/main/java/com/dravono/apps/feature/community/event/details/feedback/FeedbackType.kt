package com.dravono.apps.feature.community.event.details.feedback

/** The feedback forms that the event home offers. */
enum class FeedbackType {
    GENERAL_APP_SURVEY,
    MAP_SURVEY,
}

/** The form type as the event home's state holds it. */
typealias NpsFeedbackFormDisplayType = FeedbackType

/** The form type as the event home's screen reads it. */
typealias FeedbackForm = FeedbackType
