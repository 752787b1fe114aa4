/*
 * Sealed root of the event view domain types; every subtype exposes BaseViewData.
 */
package eventview

sealed class EventViewDomainData {
    abstract val baseData: BaseViewData
}
