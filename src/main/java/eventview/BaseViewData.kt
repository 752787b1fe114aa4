/*
 * Fields common to every event view, filled by BaseViewDataConverter.
 */
package eventview

data class BaseViewData(
    val id: String,
    val name: String?,
    val hexColor: String?,
    val iconUrl: String?,
    val backgroundImageUrl: String?,
    val groupId: String?
)
