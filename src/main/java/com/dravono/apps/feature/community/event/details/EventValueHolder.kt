/*
 * A mutable box holding one optional string, which stays null until set.
 */
package com.dravono.apps.feature.community.event.details

class EventValueHolder {
    var value: String? = null
}
