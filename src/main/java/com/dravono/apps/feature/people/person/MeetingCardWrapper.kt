/*
 * Makes a MeetingCard a PersonSection of view type 2, keyed by its name.
 */
package com.dravono.apps.feature.people.person

import com.dravono.apps.feature.briledor.meet.MeetingCard

internal data class MeetingCardWrapper(val wrapped: MeetingCard): PersonSection() {

    override val viewType: Int = 2

    override val id: String
        get() = wrapped.name
}
