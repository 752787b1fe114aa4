/*
 * Small standalone helpers for null and blank checks, URL encoding, https normalisation,
 * capitalisation and Uri parsing, with no shared state.
 */
package com.dravono.apps.core.common

import android.net.Uri

import java.net.URLEncoder

fun anyNotNull(vararg items: Any?) = items.any { it != null }

fun String.urlEncode(encoding: String = "UTF-8"): String = URLEncoder.encode(this, encoding)

fun CharSequence.firstCharOrEmpty() = firstOrNull()?.toString() ?: ""

/**
 * Whitespace-only input such as "  " becomes null, and null stays null.
 */
fun <T: CharSequence> T?.nullIfBlank(): T? = if (this?.isBlank() == true) null else this

fun <T: CharSequence> T?.nullIfEmpty(): T? = if (this.isNullOrEmpty()) null else this

fun <T, C: Collection<T>> C.nullIfEmptyCollection(): C? = if (this.isEmpty()) null else this

fun String.ensureHttps() = when {
    startsWith("https") -> this
    startsWith("http") -> replaceFirst("http", "https")
    else -> "https://$this"
}

fun String.hashCodeLong(): Long = hashCode().toLong()

fun String.capitalizeFirst() =
    if (isNotEmpty()) {
        val firstLetter = this.first()
        // titlecase() returns a String because some characters title-case to more than one
        // character.
        val capitalFirstLetter = if (firstLetter.isLowerCase()) firstLetter.titlecase() else firstLetter.toString()
        capitalFirstLetter + substring(1)
    } else this

fun String.toUri(): Uri = Uri.parse(this)
