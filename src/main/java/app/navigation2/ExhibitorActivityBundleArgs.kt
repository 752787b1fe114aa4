package app.navigation2

data class ExhibitorActivityBundleArgs(
    val context: ExhibitorActivityContext,
    val viewId: String,
    val label: String,
    val color: Int
) {
    /**
     * Prints "BravanoActivityBundleArgs", which differs from the class name, so log searches
     * must use that spelling.
     */
    override fun toString(): String {
        return "BravanoActivityBundleArgs(context=$context, viewId=$viewId, label=$label, color=$color)"
    }
}
