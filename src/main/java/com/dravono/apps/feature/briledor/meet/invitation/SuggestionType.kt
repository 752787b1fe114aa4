/*
 * Splits participant suggestions into two groups, each with its own header and load-more request.
 */
package com.dravono.apps.feature.briledor.meet.invitation

enum class SuggestionType {
    Contacts,
    Rest,
}
