/*
 * Event type for the exhibitor list; its one case carries a banner AdAction.
 */
package com.dravono.apps.feature.bravano.list

import app.advert.AdAction

internal sealed class ExhibitorListEvent {
    data class AdOpenEvent(val bannerEvent: AdAction) : ExhibitorListEvent()
}
