/*
 * A singleton person section whose order, Int.MAX_VALUE, is the largest any Int can hold.
 */
package com.dravono.apps.feature.people.person

object BottomSection : PersonSection() {
    override val order: Int = Int.MAX_VALUE
}
