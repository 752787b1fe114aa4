/*
 * Defines the fixed support and legal row groups for the Me screen and exposes them through
 * getters that return the same shared lists on each call. MeComponentsBuilder puts the support
 * items before a divider and the legal items after it.
 */
package com.dravono.apps.android.ui.me

import app.di.DrawableIds
import app.di.StringIds
import com.dravono.apps.android.compose.components.MeMenuAction
import com.dravono.apps.android.compose.components.MeScreenItem

/**
 * Returns the shared list, not a copy; listOf gives a read-only List, so callers cannot add rows
 * through it.
 */
fun getLegalItems(): List<MeScreenItem.Item> {
  return legalItems
}

/**
 * Both lists are built once when the file loads, so every call shares the same Item instances, in
 * display order.
 */
fun getSupportItems(): List<MeScreenItem.Item> {
  return supportItems
}

// App support
private val supportItems = listOf(
  MeScreenItem.Item(
    label = StringIds.me_settings,
    icon = DrawableIds.ic_settings,
    action = MeMenuAction.SETTINGS
  ),
  MeScreenItem.Item(
    label = StringIds.rate_the_app,
    icon = DrawableIds.ic_rate,
    action = MeMenuAction.RATE_THE_APP
  ),
  MeScreenItem.Item(
    label = StringIds.reseource_center,
    icon = DrawableIds.ic_resource_center,
    action = MeMenuAction.RESOURCE_CENTER
  ),
  MeScreenItem.Item(
    label = StringIds.send_feedback_app_support,
    icon = DrawableIds.ic_contact_mail,
    action = MeMenuAction.CONTACT_APP_SUPPORT
  )
)

// Legal
private val legalItems = listOf(
  MeScreenItem.Item(
    label = StringIds.me_legal_notice,
    icon = DrawableIds.ic_legal_notice,
    action = MeMenuAction.LEGAL_NOTICE
  ),
  MeScreenItem.Item(
    label = StringIds.me_terms_and_conditions,
    icon = DrawableIds.ic_terms_and_conditions,
    action = MeMenuAction.TERMS_AND_CONDITIONS
  ),
  MeScreenItem.Item(
    label = StringIds.me_privacy_policy,
    icon = DrawableIds.ic_privacy_policy,
    action = MeMenuAction.PRIVACY_POLICY
  ),
  MeScreenItem.Item(
    label = StringIds.me_cookies_policy,
    icon = DrawableIds.ic_cookies_policy,
    action = MeMenuAction.COOKIES_POLICY
  ),
  MeScreenItem.Item(
    label = StringIds.me_developer_license,
    icon = DrawableIds.ic_developer_license,
    action = MeMenuAction.DEVELOPER_LICENSE
  )
)
