/*
 * Requires implementers to expose their identity as a read-only String id.
 */
package com.dravono.apps.core.ui.base

interface Identifiable {

    val id: String
}
