package com.dravono.apps.feature.scan.card.edit

/**
 * PhoneNumberResult.PhoneTypeError uses this to name which phone number failed.
 */
internal enum class PhoneType { Landline, Mobile }
