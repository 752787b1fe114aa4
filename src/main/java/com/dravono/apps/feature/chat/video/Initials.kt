/*
 * Joins first characters of the first two non-empty space-separated words.
 */
package com.dravono.apps.feature.chat.video

fun String.initials() = split(" ")
    .mapNotNull { it.firstOrNull() }
    .take(2)
    .joinToString("")
