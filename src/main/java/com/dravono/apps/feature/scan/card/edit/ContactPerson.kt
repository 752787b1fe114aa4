package com.dravono.apps.feature.scan.card.edit

/**
 * The person shown in the card's contact form, from the OCR result or from the form itself.
 */
data class ContactPerson(
    val firstName: String,
    val lastName: String,
    val email: String,
    val city: String,
    val address: String,
    val state: String,
    val country: String,
    val company: String,
    val jobTitle: String = "",
    val website: String = "",
    val mobilePhone: String = "",
    val landlinePhone: String = "",
)
