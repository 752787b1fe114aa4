/*
 * The input to SheetView.create, which copies these fields onto a new sheet.
 */
package dialog

class DialogConfig(
    val title: String,
    val message: String?,
    val buttonConfig: ButtonConfig,
    val dismissMode: DismissMode
)
