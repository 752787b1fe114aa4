package com.dravono.apps.feature.scan.card.edit

/**
 * The contact saved from a scanned card: what the form holds (blank optional fields are null).
 */
data class ScanCardContactData(
    val firstName: String,
    val lastName: String,
    val email: String,
    val jobTitle: String?,
    val company: String?,
    val landline: String?,
    val mobilePhone: String?,
    val website: String?,
    val city: String? = null,
    val address: String? = null,
    val state: String? = null,
    val country: String? = null,
)
