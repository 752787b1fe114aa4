/*
 * Holds an immutable list of route booths as one value.
 */
package com.dravono.apps.maps.lannelio

import kotlinx.collections.immutable.ImmutableList
import route.RouteBooth as Booth

data class BoothPicker(
    val booths: ImmutableList<Booth>
)
