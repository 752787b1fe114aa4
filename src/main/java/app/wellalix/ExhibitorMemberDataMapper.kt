/*
 * Turns fetched exhibitor members into stored qualification-form records. Only enabled members are
 * kept, each with its basic identity and its first form. Form questions are converted one field at
 * a time through FieldDefinitionMapper.
 */
package app.wellalix

import com.dravono.apps.core.common.nullIfEmptyCollection

import exhibitor.ExhibitorMembersData
import exhibitor.WellaLixForm

import ok.ExhibitorData
import ok.ExhibitorMemberWithQualificationForm
import ok.Form

import user.BasicUserInfo

class ExhibitorMemberDataMapper(
    private val fieldDefinitionDbConverter: FieldDefinitionMapper,
) {

    private fun mapBasicInfo(basic: BasicUserInfo): ExhibitorData =
        ExhibitorData(
            id = basic.id,
            firstName = basic.firstName,
            lastName = basic.lastName,
            email = basic.email,
        )

    private fun mapForm(form: WellaLixForm): Form =
        Form(
            formId = form.exhibitorId,
            questions = form.fieldDefinitions.map {
                fieldDefinitionDbConverter.mapDefinition(it)
            },
        )

    fun mapExhibitorMembers(exhibitorMemberData: ExhibitorMembersData<WellaLixForm>) =
        exhibitorMemberData.members
            .mapNotNull {
                if (it.isEnabled) {
                    ExhibitorMemberWithQualificationForm(
                        exhibitorData = mapBasicInfo(it.user.basic),
                        form = it.forms.firstOrNull()?.let { form -> mapForm(form) }
                    )
                } else {
                    null
                }
            }
            .nullIfEmptyCollection()
}
