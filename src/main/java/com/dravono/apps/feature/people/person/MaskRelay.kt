package com.dravono.apps.feature.people.person

import com.jakewharton.rxrelay3.BehaviorRelay
import com.dravono.apps.feature.people.mask.Mask
import io.reactivex.rxjava3.core.Observable

/**
 * Callers read the relay through masks; emitting goes only through publish.
 */
class MaskRelay {
    private val relay = BehaviorRelay.create<Mask>()

    val masks: Observable<Mask>
        get() = relay

    fun publish(mask: Mask) {
        relay.accept(mask)
    }

    // The shell and the Me tab read the same stream under these names.
    fun observeMaskedPerson(): Observable<Mask> = masks

    fun observeMask(): Observable<Mask> = masks
}
