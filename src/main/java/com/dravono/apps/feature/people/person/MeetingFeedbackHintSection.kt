/*
 * Card holding a visible hint state; order -2 sorts it before higher-order cards.
 */
package com.dravono.apps.feature.people.person

data class MeetingFeedbackHintSection(
    val state: MeetingVisibility.Visible,
) : PersonSection() {
    override val order: Int = -2
}
