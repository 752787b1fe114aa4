package com.dravono.apps.core.ui.model.meetings

/** What a meeting card offers the user about their own participation. */
enum class ActionSection {
    Invitation,
    Join,
    Conflict,
}
