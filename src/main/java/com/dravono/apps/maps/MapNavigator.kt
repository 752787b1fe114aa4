package com.dravono.apps.maps

import com.dravono.apps.maps.lannelio.ExhibitorIntentFactory

/**
 * What the venue map opens outside itself: the exhibitor of a tapped place (IntentNavigator implements it).
 */
interface MapNavigator : ExhibitorIntentFactory
