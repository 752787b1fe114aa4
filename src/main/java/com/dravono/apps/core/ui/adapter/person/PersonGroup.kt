/*
 * Lists the two groups that a people card's identifier can name.
 */
package com.dravono.apps.core.ui.adapter.person

enum class PersonGroup {
    ATTENDEES, SPEAKERS
}
