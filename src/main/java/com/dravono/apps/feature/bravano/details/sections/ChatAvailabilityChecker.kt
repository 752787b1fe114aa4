/*
 * Decides whether chat with an exhibitor is offered. It reads the add-on list and the talk
 * permission from whichever exhibitor subtype is given and combines them with the session's login
 * state.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.model.AddOnFeature
import app.exhibitor.Exhibitor

class ChatAvailabilityChecker(private val sessionManager: SessionStore) {

    private fun hasChatAccess(addOnsFeaturesEnabled: List<AddOnFeature>?, userCanTalkToExhibitor: Boolean): Boolean {
        // A null add-on list makes the check null == true, which is false, so no chat; isLoggedIn
        // is only called once both earlier checks pass.
        return  addOnsFeaturesEnabled?.any { it == AddOnFeature.EXHIBITOR_CHAT } == true &&
            userCanTalkToExhibitor &&
            sessionManager.isLoggedIn()
    }

    fun isChatAvailable(exhibitor: Exhibitor): Boolean =
        when (exhibitor) {
            is Exhibitor.EventExhibitor -> hasChatAccess(
                addOnsFeaturesEnabled = exhibitor.addOnFeatures,
                userCanTalkToExhibitor = exhibitor.eventInfo.canTalkToExhibitor,
            )
            is Exhibitor.StandaloneExhibitor -> hasChatAccess(
                addOnsFeaturesEnabled = exhibitor.addOnFeatures,
                userCanTalkToExhibitor = exhibitor.canTalkToExhibitor,
            )
        }
}
