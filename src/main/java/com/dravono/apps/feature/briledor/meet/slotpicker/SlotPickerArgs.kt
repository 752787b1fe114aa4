package com.dravono.apps.feature.briledor.meet.slotpicker

import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs

/**
 * An exhibitor page's slot picker opens the booking's slot step with the arguments that step reads,
 * the participants step's (the meeting to request, where to go once it is sent, new or reschedule,
 * the description).
 */
typealias SlotPickerArgs = SelectParticipantsFragmentArgs
