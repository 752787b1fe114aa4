/*
 * Abstracts a source of string identifiers behind a single getter.
 */
package com.dravono.apps.core.data

interface IdProvider {
    fun getId(): String
}
