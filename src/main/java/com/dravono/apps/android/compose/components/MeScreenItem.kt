package com.dravono.apps.android.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.people.ItemImage

/** A row of the Me tab's list. */
sealed class MeScreenItem {
    /** A menu entry; tint colours its icon and label instead of the theme's. */
    data class Item(
        @param:StringRes val label: Int,
        @param:DrawableRes val icon: Int,
        val action: MeMenuAction,
        @param:ColorRes val tint: Int? = null,
    ) : MeScreenItem()

    /** The signed-in user's card, with the my-schedule and my-bookmarks buttons once known. */
    data class Profile(
        val personData: ItemImage?,
        val topViewButtonData: TopViewButtonData?,
    ) : MeScreenItem()

    data object Divider : MeScreenItem()

    data object Login : MeScreenItem()
}

/** What a menu entry of the Me tab does. */
enum class MeMenuAction {
    CONTACTS,
    EXHIBITOR,
    EVENT_STUDIO,
    SETTINGS,
    RESOURCE_CENTER,
    CONTACT_APP_SUPPORT,
    LEGAL_NOTICE,
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    COOKIES_POLICY,
    DEVELOPER_LICENSE,
    RATE_THE_APP,
    LOGOUT,
}
