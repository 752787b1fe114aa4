package app.wellalix

import com.dravono.apps.core.common.nullIfEmptyCollection

import ok.ExhibitorMembersData
import exhibitor.WellaLixForm

import offline.BasicInfoDataModel
import offline.ExhibitorMemberDataModel
import offline.LeadQualificationFormDataModel

import user.BasicUserInfo

class ExhibitorMemberDataMapper(
    private val fieldDefinitionDbConverter: FieldDefinitionMapper,
) {

    private fun mapBasicInfo(basic: BasicUserInfo): BasicInfoDataModel =
        BasicInfoDataModel(
            id = basic.id,
            firstName = basic.firstName,
            lastName = basic.lastName,
            email = basic.email,
        )

    private fun mapForm(form: WellaLixForm): LeadQualificationFormDataModel =
        LeadQualificationFormDataModel(
            exhibitorId = form.exhibitorId,
            definitionList = form.fieldDefinitions.map {
                fieldDefinitionDbConverter.mapDefinition(it)
            },
        )

    /**
     * Returns null rather than an empty list when no member is enabled, so the syncer deletes the
     * stored entry instead of saving an empty one.
     */
    fun mapExhibitorMembers(exhibitorMemberData: ExhibitorMembersData<WellaLixForm>) =
        exhibitorMemberData.members
            .mapNotNull {
                if (it.isEnabled) {
                    // Only the first form is kept; a member with no forms gets a null form model.
                    ExhibitorMemberDataModel(
                        basicInfo = mapBasicInfo(it.user.basic),
                        wellaLixFormDataModel = it.forms.firstOrNull()?.let { form -> mapForm(form) }
                    )
                } else {
                    null
                }
            }
            .nullIfEmptyCollection()
}
