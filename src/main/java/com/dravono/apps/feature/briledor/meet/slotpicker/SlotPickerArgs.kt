package com.dravono.apps.feature.briledor.meet.slotpicker

import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs

/**
 * An exhibitor page's slot picker opens the booking flow at its first step, the participants, with
 * that step's arguments.
 */
typealias SlotPickerArgs = SelectParticipantsFragmentArgs
