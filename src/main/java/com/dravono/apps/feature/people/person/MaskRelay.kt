package com.dravono.apps.feature.people.person

import com.jakewharton.rxrelay3.b_2
import com.dravono.apps.feature.people.mask.Mask
import mz.o_2

/**
 * Callers read the relay through masks; emitting goes only through publish.
 */
internal class MaskRelay {
    private val relay = b_2.s0<Mask>()

    val masks: o_2<Mask>
        get() = relay

    fun publish(mask: Mask) {
        relay.accept(mask)
    }
}
