/*
 * Single-select form whose shared fields are all read through from formInfo rather than stored
 * twice, so the getters always agree with that info. The options live separately in items.
 * withFormInfo swaps only the info through a data-class copy and keeps the options as they are.
 */
package forms

import java.time.ZonedDateTime

data class SingleSelectForm(
    override val formInfo: FormItemInfo,
    override val items: List<CheckboxOption>,
) : FormSubmission(), MultiSelectQualifyingQuestion {

    override val isEnabled: Boolean
        get() = formInfo.isEnabled

    override val position: Int
        get() = formInfo.position

    override val createdAt: ZonedDateTime
        get() = formInfo.createdAt

    override val endTime: ZonedDateTime?
        get() = formInfo.endTime

    override val startTime: ZonedDateTime?
        get() = formInfo.startTime

    override val id: String
        get() = formInfo.id

    override val title: String
        get() = formInfo.title

    override val isRequired: Boolean
        get() = formInfo.isRequired

    override val isLoading: Boolean
        get() = formInfo.isLoading

    /**
     * Returns a new form rather than changing this one, so any holder of the old instance keeps
     * its old info.
     */
    override fun withFormInfo(info: FormItemInfo) = copy(formInfo = info)
}
