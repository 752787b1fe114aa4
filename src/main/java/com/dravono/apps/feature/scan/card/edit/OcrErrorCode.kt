/*
 * Names the failed step: reading the card, saving the contact, or none (DEFAULT).
 */
package com.dravono.apps.feature.scan.card.edit

enum class OcrErrorCode { CREATE_OCR_ERROR, CREATE_CONTACT_ERROR, DEFAULT }
