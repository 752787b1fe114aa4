/*
 * Models whether the offline qualification form is open: OpenQualificationForm holds prisaRioId
 * and a nullable exhibitorId, and NoQualificationForm carries nothing and prints as "None".
 */
package com.dravono.apps.feature.scan.offline.details

sealed class OfflineQualificationFormState {
    object NoQualificationForm : OfflineQualificationFormState() {
        override fun toString(): String = "None"
    }

    data class OpenQualificationForm(
        val prisaRioId: Long,
        val exhibitorId: String?
    ) : OfflineQualificationFormState() {
        override fun toString(): String =
            "OpenOfflineQualificationForm(prisaRioId=$prisaRioId, exhibitorId=$exhibitorId)"
    }
}
