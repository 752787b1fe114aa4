/*
 * Holds a subtitle string with an optional drawable resource id and an optional content
 * description, compared by value across all three fields.
 */
package app.ui.appbar

/**
 * contentDescription, the icon's, takes part in equals, hashCode and toString.
 */
class SubtitleWithIcon(val subtitle: String, val drawableRes: Int?, val contentDescription: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleWithIcon) return false

        if (subtitle != other.subtitle) return false
        if (drawableRes != other.drawableRes) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }

    /**
     * Combines the fields with the 31 multiplier, counting a null field as 0 and wrapping on Int
     * overflow. So drawableRes = null and drawableRes = 0 hash alike, though equals tells them
     * apart.
     */
    override fun hashCode(): Int {
        var result = subtitle.hashCode()
        result = 31 * result + (drawableRes ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubtitleWithIcon(subtitle=$subtitle, drawableRes=$drawableRes, contentDescription=$contentDescription)"
    }
}
