/*
 * Holds one shared prefix's default country, area code width and area code table.
 */
package phone.country

internal data class CountryCodeGroup(
	val defaultCountry: Country,
	val areaCodeLength: Int,
	val areaCodeWithCountry: List<AreaCodeEntry>,
)
