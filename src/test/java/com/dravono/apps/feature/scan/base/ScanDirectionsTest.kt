/*
 * Builds two actions of the scan navigation graph and reads their argument bundles back through
 * the generated Args classes' fromBundle. It checks the action ids, and that every argument,
 * including those passed as null, arrives intact. Bundle runs under the Robolectric runner.
 */
package com.dravono.apps.feature.scan.base

import com.dravono.apps.feature.scan.R
import com.dravono.apps.feature.scan.card.edit.OCRFragmentArgs
import com.dravono.apps.feature.scan.dialog.ScanError
import com.dravono.apps.feature.scan.dialog.ScanErrorFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The scan graph's actions carry every argument that the screens they open require. */
@RunWith(RobolectricTestRunner::class)
class ScanDirectionsTest {

    @Test
    fun `an unknown code opens the error screen and a card photo the contact form, with their null arguments present`() {
        // The nulls are passed by position, so each of them still has to be carried in the bundle.
        val error = ScanErrorDirections.create(ScanError.UNKNOWN_CODE, null, "badge:4711", null)
        val card = ScanDirections.resultAction("file:///card.jpg", null, "community-1")

        assertEquals(R.id.actionScanError, error.actionId)
        // The Args classes' equality compares every argument, and fromBundle throws if a required
        // key is missing from the bundle.
        assertEquals(ScanErrorFragmentArgs(ScanError.UNKNOWN_CODE, null, "badge:4711", null), ScanErrorFragmentArgs.fromBundle(error.arguments))
        assertEquals(R.id.resultAction, card.actionId)
        // The card's photo URI and community id arrive unchanged, and the null between them
        // arrives as null.
        assertEquals(OCRFragmentArgs("file:///card.jpg", null, "community-1"), OCRFragmentArgs.fromBundle(card.arguments))
    }
}
