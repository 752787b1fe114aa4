/*
 * A person section that carries an error title and message, with order 0.
 */
package com.dravono.apps.feature.people.person

data class PersonCardErrorSection(val title: String, val message: String) : PersonSection() {
    override val order: Int = 0
}
