/*
 * Wraps a CustomFieldData value so it can sit among other ViewItem entries.
 */
package com.dravono.apps.feature.sessions.details

import app.customfields2.CustomFieldData

data class CustomFieldsSectionWrapper(val wrapped: CustomFieldData) : ViewItem()
