package app.briledor.slots

/**
 * A free meeting slot as a row shows it: its start time and length, already formatted.
 */
data class SlotUiModel(
    val id: String,
    val time: String,
    val duration: String,
)
