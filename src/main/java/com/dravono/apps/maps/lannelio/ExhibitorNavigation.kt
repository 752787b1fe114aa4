package com.dravono.apps.maps.lannelio

/**
 * Represents the navigation intent to open an exhibitor details screen.
 */
sealed class ExhibitorNavigation {
    /**
     * Means no exhibitor details screen should be opened.
     */
    data object None : ExhibitorNavigation()
    
    data class OpenExhibitor(
        val exhibitorId: String,
        val eventId: String
    ) : ExhibitorNavigation()
}
