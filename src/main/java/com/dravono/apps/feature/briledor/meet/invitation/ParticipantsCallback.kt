/*
 * Callback with one no-argument notice that the participants changed.
 */
package com.dravono.apps.feature.briledor.meet.invitation

interface ParticipantsCallback {
    fun onParticipantsChanged()
}
