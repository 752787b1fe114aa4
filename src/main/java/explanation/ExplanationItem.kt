package explanation

import androidx.annotation.StringRes

/** One reason a meeting is suggested: what is shared (label) and with whom or what (text). */
data class ExplanationItem(
    @StringRes val labelRes: Int,
    val text: String,
)
