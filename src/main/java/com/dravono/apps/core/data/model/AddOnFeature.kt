package com.dravono.apps.core.data.model

/** A paid add-on of an event that turns a feature on, such as chatting with exhibitors. */
enum class AddOnFeature {
    EXHIBITOR_CHAT,
}
