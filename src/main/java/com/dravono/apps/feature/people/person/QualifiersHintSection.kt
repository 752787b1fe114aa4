/*
 * A singleton person section whose order, -1, is below the error section's 0.
 */
package com.dravono.apps.feature.people.person

data object QualifiersHintSection : PersonSection() {
    override val order: Int = -1
}
