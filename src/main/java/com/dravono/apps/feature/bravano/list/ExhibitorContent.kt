/*
 * A list row wrapping one Exhibitor; the adapter matches these rows by the exhibitor's id.
 */
package com.dravono.apps.feature.bravano.list

import exhibitor.Exhibitor

internal data class ExhibitorContent(
    val exhibitor: Exhibitor
) : ExhibitorListItem()
