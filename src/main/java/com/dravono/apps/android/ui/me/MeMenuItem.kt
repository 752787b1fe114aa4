/*
 * Six plain constants that name support and legal menu entries, with no attached data.
 */
package com.dravono.apps.android.ui.me

enum class MeMenuItem {
    RESOURCE_CENTER,
    CONTACT_US,
    TERMS_OF_USE,
    PRIVACY_POLICY,
    COOKIE_POLICY,
    LEGAL_NOTICE
}
