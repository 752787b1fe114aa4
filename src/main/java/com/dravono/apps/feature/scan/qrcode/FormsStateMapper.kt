/*
 * Maps a qualifier forms result to a QualifiersAction by checking rules in a fixed order, where
 * the first match wins. A null result, or one with no enabled qualifier that has forms, gives
 * None. Otherwise any form matching the slug shows Found as a connector qualification, any
 * top-level form shows Found as a non-connector qualification, and anything else shows Empty.
 */
package com.dravono.apps.feature.scan.qrcode

import qualification.Qualifier
import qualification.QualifierForm
import qualification.QualifierFormsResult

class FormsStateMapper {

    private fun hasAnyMatchingSlug(members: List<Qualifier<QualifierForm>>): Boolean =
        members.any { qualifier -> qualifier.forms.any { it.matchesSlug } }

    private fun hasAnyTopLevel(members: List<Qualifier<QualifierForm>>): Boolean =
        members.any { qualifier -> qualifier.forms.any { it.isTopLevel } }

    /**
     * Returns true for an empty list as well, and a disabled qualifier counts as empty even when
     * its forms list is not.
     */
    private fun isAllEmpty(members: List<Qualifier<QualifierForm>>): Boolean =
        !members.any { qualifier -> qualifier.isEnabled && qualifier.forms.isNotEmpty() }

    fun toFormsState(forms: QualifierFormsResult<QualifierForm>?): QualifiersAction =
        when {
            forms == null -> QualifiersAction.None
            isAllEmpty(forms.qualifiers) -> QualifiersAction.None
            hasAnyMatchingSlug(forms.qualifiers) -> QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = true))
            hasAnyTopLevel(forms.qualifiers) -> QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = false))
            else -> QualifiersAction.Show(QualifiersState.Empty)
        }
}
