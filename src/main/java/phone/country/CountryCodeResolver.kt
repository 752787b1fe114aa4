/*
 * Works out which country a number belongs to when several countries share its dialing prefix. It
 * reads a fixed number of digits after the prefix and matches them against that prefix's area code
 * table. Groups exist only for +1, +44, +358 and +7; any other prefix gives null.
 */
package phone.country

internal object CountryCodeResolver {

	/**
	 * Built on first use and reused afterwards. The default lazy is synchronized, so concurrent
	 * first calls still build the map once.
	 */
	private val countryCodeGroups by lazy {
		buildCountryCodeGroups()
	}

	private fun buildCountryCodeGroups(): Map<String, CountryCodeGroup> =
		buildMap {
			// Keys are phoneNumberCode strings, so callers must pass the prefix in the same "+1"
			// form. Every code in a table must have exactly areaCodeLength digits, because
			// matching uses substring search.
			put(
				key = Country.UnitedStates.phoneNumberCode,
				value = CountryCodeGroup(
					defaultCountry = Country.UnitedStates,
					areaCodeLength = 3,
					areaCodeWithCountry = listOf(
						AreaCodeEntry("268", Country.AntiguaAndBarbuda),
						AreaCodeEntry("264", Country.Anguilla),
						AreaCodeEntry("684", Country.AmericanSamoa),
						AreaCodeEntry("246", Country.Barbados),
						AreaCodeEntry("441", Country.Bermuda),
						AreaCodeEntry("242", Country.Bahamas),
						AreaCodeEntry("204/226/236/249/250/289/306/343/365/403/416/418/" +
							"431/437/438/450/506/514/519/579/581/587/600/601/604/613/639/" +
							"647/705/709/769/778/780/782/807/819/825/867/873/902/905/",
							Country.Canada),
						AreaCodeEntry("767", Country.Dominica),
						AreaCodeEntry("809/829/849", Country.DominicanRepublic),
						AreaCodeEntry("473", Country.Grenada),
						AreaCodeEntry("671", Country.Guam),
						AreaCodeEntry("876", Country.Jamaica),
						AreaCodeEntry("869", Country.SaintKittsAndNevis),
						AreaCodeEntry("345", Country.CaymanIslands),
						AreaCodeEntry("758", Country.SaintLucia),
						AreaCodeEntry("670", Country.NorthernMarianaIslands),
						AreaCodeEntry("664", Country.Montserrat),
						AreaCodeEntry("787", Country.PuertoRico),
						AreaCodeEntry("721", Country.SintMaarten),
						AreaCodeEntry("649", Country.TurksAndCaicosIslands),
						AreaCodeEntry("868", Country.TrinidadAndTobago),
						AreaCodeEntry("784", Country.SaintVincentAndTheGrenadines),
						AreaCodeEntry("284", Country.BritishVirginIslands),
						AreaCodeEntry("340", Country.USVirginIslands),
					),
				)
			)
			put(
				key = Country.UnitedKingdom.phoneNumberCode,
				value = CountryCodeGroup(
					defaultCountry = Country.UnitedKingdom,
					areaCodeLength = 4,
					areaCodeWithCountry = listOf(
						AreaCodeEntry("1624", Country.IsleOfMan),
						AreaCodeEntry("1534", Country.Jersey),
						AreaCodeEntry("1481", Country.Guernsey),
					),
				)
			)
			put(
				key = Country.Finland.phoneNumberCode,
				value = CountryCodeGroup(
					defaultCountry = Country.Finland,
					areaCodeLength = 2,
					areaCodeWithCountry = listOf(AreaCodeEntry("18", Country.AlandIslands)),
				)
			)
			put(
				key = Country.RussianFederation.phoneNumberCode,
				value = CountryCodeGroup(
					defaultCountry = Country.RussianFederation,
					areaCodeLength = 1,
					areaCodeWithCountry = listOf(AreaCodeEntry("6/7", Country.Kazakhstan)),
				)
			)
		}

	fun findCountry(fullPhoneNumber: String, phoneNumberCode: String): Country? {
		// A prefix with no group ends the lookup with null rather than a default.
		val group = countryCodeGroups[phoneNumberCode] ?: return null
		// For "+1 (268) 555-0100" with "+1", removing the prefix and non-digits gives
		// "2685550100", and taking three gives "268", which maps to AntiguaAndBarbuda. "+1 26"
		// gives "26", which is too short, so UnitedStates is returned. If the number does not
		// start with the prefix, the prefix digits stay in and count toward the area code.
		val numberWithoutCountryCode = fullPhoneNumber
			.removePrefix(phoneNumberCode)
			.toCharArray()
			.filter { it.isDigit() }
			.joinToString(separator = "")
			.take(group.areaCodeLength)
		// Area codes are a slash-separated list, so a complete area code is looked up anywhere in it.
		return group.areaCodeWithCountry.firstOrNull { entry ->
			numberWithoutCountryCode.length == group.areaCodeLength &&
				entry.first.contains(numberWithoutCountryCode)
		}?.second ?: group.defaultCountry
	}
}
