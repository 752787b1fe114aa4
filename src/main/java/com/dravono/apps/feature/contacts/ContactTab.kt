/*
 * Names the three contact tabs: Community, Event and All.
 */
package com.dravono.apps.feature.contacts

enum class ContactTab {
    Community, Event, All
}
