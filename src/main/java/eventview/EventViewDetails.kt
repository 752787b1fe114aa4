/*
 * Sealed middle level of EventViewDomainData, extended by badge and map view data.
 */
package eventview

sealed class EventViewDetails(): EventViewDomainData()
