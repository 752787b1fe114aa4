/*
 * Profile a scan resolved to; the scan fragment opens a profile screen for each of its three
 * kinds.
 */
package com.dravono.apps.feature.scan.qrcode

import app.people.Person

sealed class ScanProfile {
    data class User(val user: app.people.User) : ScanProfile()
    data class EventPerson(val person: Person) : ScanProfile()
    data class ConnectionContact(val contact: app.people.User) : ScanProfile()
}
