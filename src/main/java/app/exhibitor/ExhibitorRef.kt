/*
 * Wraps exhibitor basic data, either alone or paired with a paginated loader factory.
 */
package app.exhibitor

sealed class ExhibitorRef {
	abstract val basic: ExhibitorBasic
	data class Shared(override val basic: ExhibitorBasic): ExhibitorRef()
	data class WithEvent(override val basic: ExhibitorBasic, val withEvent: PaginatedLoaderFactory): ExhibitorRef()
}
