/*
 * The label and click callback for one sheet button; SheetView dismisses before invoking it.
 */
package dialog

class ButtonDetails(
    val text: String,
    val onClickListener: () -> Unit
)
