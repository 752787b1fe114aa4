package forms

import java.time.ZonedDateTime

/** A row of a session's forms tab: a loading row or a form's question card. */
sealed class FormListItem

/** What a form question card shows; its values come from the form's info. */
interface MultiSelectQualifyingQuestion {
    val isEnabled: Boolean
    val position: Int
    val createdAt: ZonedDateTime
    val endTime: ZonedDateTime?
    val startTime: ZonedDateTime?
    val id: String
    val title: String
    val isRequired: Boolean
    val isLoading: Boolean

    fun withFormInfo(info: FormItemInfo): FormResultItem
}

/** One question of a form: answerable (a FormSubmission) or its results. */
sealed class FormResultItem : FormListItem(), MultiSelectQualifyingQuestion {
    abstract val formInfo: FormItemInfo

    val responseCount: Int
        get() = formInfo.responseCount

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
}

/** A question the user can answer; items are its options, the chosen ones checked. */
sealed class FormSubmission : FormResultItem() {
    abstract val items: List<CheckboxOption>
}

/** The form of a question card: the card's title is the question, its id the form's. */
data class FormItemInfo(
    val formId: String,
    val heading: String,
    val description: String?,
    val deadline: ZonedDateTime?,
    val isOpen: Boolean,
    val isEnabled: Boolean,
    val question: String,
    val position: Int,
    val createdAt: ZonedDateTime,
    val responseCount: Int,
    val startTime: ZonedDateTime? = null,
    val isRequired: Boolean = false,
    val isLoading: Boolean = false,
) {
    val id: String
        get() = formId

    val title: String
        get() = question

    val endTime: ZonedDateTime?
        get() = deadline
}

/** An option of a question; fieldId is its question's field. */
data class CheckboxOption(
    val id: String,
    val fieldId: String,
    val text: String,
    val isChecked: Boolean,
    val isSelectable: Boolean,
)

/** A question whose options can be ticked together and sent with a button. */
data class CheckboxGroupItem(
    override val formInfo: FormItemInfo,
    val options: List<CheckboxOption>,
) : FormSubmission() {

    override val items: List<CheckboxOption>
        get() = options

    override fun withFormInfo(info: FormItemInfo) = copy(formInfo = info)
}

/** An option's share of the replies: percentage is null when nobody answered. */
data class FormHeaderItem(
    val label: String,
    val percentage: Int?,
    val isChecked: Boolean,
    val shouldHideRadio: Boolean,
)

/** A question shown as its results. */
data class FormResult(
    override val formInfo: FormItemInfo,
    val items: List<FormHeaderItem>,
) : FormResultItem() {

    /** The user's own choice is among the results. */
    val isSubmitted: Boolean
        get() = items.any { it.isChecked }

    override fun withFormInfo(info: FormItemInfo) = copy(formInfo = info)
}
