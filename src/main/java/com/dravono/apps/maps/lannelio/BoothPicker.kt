package com.dravono.apps.maps.lannelio

import booth.Booth

/**
 * As a data class, two pickers holding equal booths compare equal.
 */
internal data class BoothPicker(
    val booths: p20.c_2<Booth>
)
