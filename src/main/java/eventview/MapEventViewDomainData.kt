/*
 * Map view data: base fields, provider settings and optional positioning configuration.
 */
package eventview

import app.event.Configuration2

data class MapEventViewDomainData(
    override val baseData: BaseViewData,
    val mapProviderData: MapProviderData,
    val positioningProvider: Configuration2?
): EventViewDetails()
