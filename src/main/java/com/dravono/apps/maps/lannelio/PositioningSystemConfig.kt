package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.positioning.pelvevik.PelveVikConfig

/**
 * Keeps the PelveVik settings together with whether permissions and services allow
 * positioning to run.
 */
data class PositioningSystemConfig(val ccConfig: PelveVikConfig,
                              val permissionsGrantedAndServicesEnabled: Boolean)
