/*
 * Wraps a WellaLixSectionState as a PersonSection of view type 3.
 */
package com.dravono.apps.feature.people.person

data class WellaLixSectionCard(val state: WellaLixSectionState): PersonSection() {

    override val viewType: Int = 3
}
