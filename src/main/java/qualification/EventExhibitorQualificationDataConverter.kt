/*
 * Converts an event person's qualification answer into exhibitor members. Each member carries its
 * user and its lead forms, and each form keeps only the field definitions of the four kinds the
 * app reads: text, number, single choice and multiple choice.
 */
package qualification

import com.dravono.apps.android.coreapi.fragment.EventPersonWithQualificationQuestions
import com.dravono.apps.android.coreapi.fragment.FieldDefinition as FieldDefinitionFragment
import exhibitor.ExhibitorMember
import exhibitor.ExhibitorMemberUser
import exhibitor.ExhibitorMembersData
import exhibitor.FieldDefinition
import exhibitor.WellaLixForm
import fields.FieldBaseData
import fields.FieldOption
import user.BasicUserInfo

class EventExhibitorQualificationDataConverter {
    /**
     * The person's exhibitor memberships in the event with their lead-qualification forms; null
     * when the person is no exhibitor member. Questions of a kind the app does not know are dropped.
     */
    fun convert(
        eventId: String,
        eventSlug: String,
        qualificationQuestions: EventPersonWithQualificationQuestions,
    ): ExhibitorMembersData<WellaLixForm>? {
        // Only a missing exhibitorMembers list yields null. An empty list yields data with no
        // members.
        val members = qualificationQuestions.exhibitorMembers ?: return null
        return ExhibitorMembersData(
            members.map { member ->
                ExhibitorMember(
                    isEnabled = member.isEnabled,
                    user = ExhibitorMemberUser(
                        BasicUserInfo(member.user.id, member.user.firstName, member.user.lastName, member.user.email),
                    ),
                    forms = member.forms.map { form ->
                        WellaLixForm(form.exhibitorId, form.fieldDefinitions.mapNotNull { toDefinition(it.fieldDefinition) })
                    },
                )
            },
        )
    }

    /**
     * Checks the fragment's kind-specific parts in the order text, number, single choice, multiple
     * choice, and returns the first one present. Every kind shares the id, question text and
     * optional flag taken from the interface part.
     */
    private fun toDefinition(field: FieldDefinitionFragment): FieldDefinition? {
        // Without the common interface part there is no id or question text, so the field is
        // dropped by the mapNotNull in convert.
        val base = field.onCore_FieldDefinitionInterface ?: return null
        val baseData = FieldBaseData(base.id, base.questionText, base.isOptional)
        field.onCore_TextFieldDefinition?.let { return FieldDefinition.Text(FieldDefinition.TextData(baseData, it.textValue)) }
        field.onCore_NumberFieldDefinition?.let { return FieldDefinition.Number(FieldDefinition.NumberData(baseData, it.numberValue)) }
        field.onCore_SingleChoiceFieldDefinition?.let {
            return FieldDefinition.SingleChoice(
                FieldDefinition.SingleChoiceData(baseData, it.selectedOptionId, it.options.map { option -> FieldOption(option.id, option.label) }),
            )
        }
        // A field that matches none of the four kinds returns null and is left out of its form.
        return field.onCore_MultipleChoiceFieldDefinition?.let {
            FieldDefinition.MultipleChoice(FieldDefinition.MultipleChoiceData(baseData, it.selectedOptionIds, it.options.map { option -> FieldOption(option.id, option.label) }))
        }
    }
}
