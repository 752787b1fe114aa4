package com.dravono.apps.feature.sessions.details

/** The screen a session page is embedded in, told when the page refreshes or its advert is tapped. */
interface ProgramHost {
    fun onRefresh()

    fun onAdvertClicked(adId: String)
}
