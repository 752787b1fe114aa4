/*
 * Defines the fixed set of countries, each pairing an uppercase two-letter ISO code, a name string
 * resource and an international dialing prefix, with helpers in the companion object. Detection
 * runs from detectCountry through the TelephonyManager system service to detectSimOrNetworkIso. It
 * falls back to the default locale's country and ends in findByIsoCode, which matches the chosen
 * code against isoCode. toFlagEmoji turns a two-letter code into its flag by shifting each letter
 * into the regional indicator range. getSortedCountries returns every entry ordered by ISO code
 * rather than by declaration order. Dialing prefixes repeat across entries, so a prefix alone
 * cannot identify a country, and CountryCodeResolver splits some of the shared ones by area code.
 */
package phone.country

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Only silences the IDE spell-check inspection on this declaration; it has no effect on how the
 * enum behaves at runtime.
 */
@Suppress("SpellCheckingInspection")
enum class Country(val isoCode: String, val nameRes: Int, val phoneNumberCode: String) {

	/**
	 * Declaration order sets each ordinal and the order of entries that findByIsoCode scans. A few
	 * entries, such as Guernsey, Portugal and MacedoniaFYROM, sit outside ISO-code order, so
	 * anything that needs ISO order must go through getSortedCountries. Each isoCode appears only
	 * once, so a lookup by code has at most one match.
	 */
	Andorra(isoCode = "AD", nameRes = CountryNameRes.andorra, phoneNumberCode = "+376"),
	/**
	 * The second argument is passed by position and binds to nameRes because it sits in that
	 * parameter's slot. Kotlin accepts this mix only while every earlier argument is also in its
	 * own position, so moving the named isoCode argument would stop this line compiling.
	 */
	UnitedArabEmirates(isoCode = "AE", CountryNameRes.unitedArabEmirates, phoneNumberCode = "+971"),
	Afghanistan(isoCode = "AF", nameRes = CountryNameRes.afghanistan, phoneNumberCode = "+93"),
	/**
	 * +1 is shared by UnitedStates, Canada and many island entries. CountryCodeResolver maps a +1
	 * number to this entry only when the first three digits after the prefix are 268, and
	 * otherwise falls back to UnitedStates.
	 */
	AntiguaAndBarbuda(isoCode = "AG", nameRes = CountryNameRes.antiguaAndBarbuda, phoneNumberCode = "+1"),
	Anguilla(isoCode = "AI", nameRes = CountryNameRes.anguilla, phoneNumberCode = "+1"),
	Albania(isoCode = "AL", nameRes = CountryNameRes.albania, phoneNumberCode = "+355"),
	Armenia(isoCode = "AM", nameRes = CountryNameRes.armenia, phoneNumberCode = "+374"),
	Angola(isoCode = "AO", nameRes = CountryNameRes.angola, phoneNumberCode = "+244"),
	/**
	 * +672 is also used by NorfolkIslands. CountryCodeResolver has no group for +672, so
	 * findCountry returns null for this prefix and cannot choose between the two.
	 */
	Antarctica(isoCode = "AQ", nameRes = CountryNameRes.antarctica, phoneNumberCode = "+672"),
	Argentina(isoCode = "AR", nameRes = CountryNameRes.argentina, phoneNumberCode = "+54"),
	AmericanSamoa(isoCode = "AS", nameRes = CountryNameRes.americanSamoa, phoneNumberCode = "+1"),
	Austria(isoCode = "AT", nameRes = CountryNameRes.austria, phoneNumberCode = "+43"),
	Australia(isoCode = "AU", nameRes = CountryNameRes.australia, phoneNumberCode = "+61"),
	Aruba(isoCode = "AW", nameRes = CountryNameRes.aruba, phoneNumberCode = "+297"),
	/**
	 * Shares +358 with Finland. The resolver reads two digits after the prefix and picks this
	 * entry when they are 18; for example, "+358 18 123" gives the digits "18123", whose first two
	 * are "18".
	 */
	AlandIslands(isoCode = "AX", nameRes = CountryNameRes.alandIslands, phoneNumberCode = "+358"),
	Azerbaijan(isoCode = "AZ", nameRes = CountryNameRes.azerbaijan, phoneNumberCode = "+994"),
	BosniaAndHerzegovina(isoCode = "BA", nameRes = CountryNameRes.bosniaAndHerzegovina, phoneNumberCode = "+387"),
	Barbados(isoCode = "BB", nameRes = CountryNameRes.barbados, phoneNumberCode = "+1"),
	Bangladesh(isoCode = "BD", nameRes = CountryNameRes.bangladesh, phoneNumberCode = "+880"),
	Belgium(isoCode = "BE", nameRes = CountryNameRes.belgium, phoneNumberCode = "+32"),
	BurkinaFaso(isoCode = "BF", nameRes = CountryNameRes.burkinaFaso, phoneNumberCode = "+226"),
	Bulgaria(isoCode = "BG", nameRes = CountryNameRes.bulgaria, phoneNumberCode = "+359"),
	Bahrain(isoCode = "BH", nameRes = CountryNameRes.bahrain, phoneNumberCode = "+973"),
	Burundi(isoCode = "BI", nameRes = CountryNameRes.burundi, phoneNumberCode = "+257"),
	Benin(isoCode = "BJ", nameRes = CountryNameRes.benin, phoneNumberCode = "+229"),
	/**
	 * +590 is shared with Guadeloupe and SaintMartin, and no resolver group covers it, so
	 * findCountry returns null for numbers with this prefix.
	 */
	SaintBarthelemy(isoCode = "BL", nameRes = CountryNameRes.saintBarthelemy, phoneNumberCode = "+590"),
	Bermuda(isoCode = "BM", nameRes = CountryNameRes.bermuda, phoneNumberCode = "+1"),
	BruneiDarussalam(isoCode = "BN", nameRes = CountryNameRes.bruneiDarussalam, phoneNumberCode = "+673"),
	Bolivia(isoCode = "BO", nameRes = CountryNameRes.bolivia, phoneNumberCode = "+591"),
	Brazil(isoCode = "BR", nameRes = CountryNameRes.brazil, phoneNumberCode = "+55"),
	Bahamas(isoCode = "BS", nameRes = CountryNameRes.bahamas, phoneNumberCode = "+1"),
	Bhutan(isoCode = "BT", nameRes = CountryNameRes.bhutan, phoneNumberCode = "+975"),
	Botswana(isoCode = "BW", nameRes = CountryNameRes.botswana, phoneNumberCode = "+267"),
	Belarus(isoCode = "BY", nameRes = CountryNameRes.belarus, phoneNumberCode = "+375"),
	Belize(isoCode = "BZ", nameRes = CountryNameRes.belize, phoneNumberCode = "+501"),
	/**
	 * For +1 numbers, the resolver chooses Canada when the first three digits after the prefix
	 * equal one of the slash-separated codes in its Canada entry.
	 */
	Canada(isoCode = "CA", nameRes = CountryNameRes.canada, phoneNumberCode = "+1"),
	/**
	 * +61 also belongs to Australia and ChristmasIsland, and no resolver group covers it, so only
	 * the ISO code tells these entries apart.
	 */
	CocosKeelingIslands(isoCode = "CC", nameRes = CountryNameRes.cocosKeelingIslands, phoneNumberCode = "+61"),
	CongoKinshasaDRC(isoCode = "CD", nameRes = CountryNameRes.congoKinshasaDRC, phoneNumberCode = "+243"),
	CentralAfricanRepublic(isoCode = "CF", nameRes = CountryNameRes.centralAfricanRepublic, phoneNumberCode = "+236"),
	Congo(isoCode = "CG", nameRes = CountryNameRes.congo, phoneNumberCode = "+242"),
	Switzerland(isoCode = "CH", nameRes = CountryNameRes.switzerland, phoneNumberCode = "+41"),
	CoteDivoire(isoCode = "CI", nameRes = CountryNameRes.coteDivoire, phoneNumberCode = "+225"),
	CookIslands(isoCode = "CK", nameRes = CountryNameRes.cookIslands, phoneNumberCode = "+682"),
	Chile(isoCode = "CL", nameRes = CountryNameRes.chile, phoneNumberCode = "+56"),
	Cameroon(isoCode = "CM", nameRes = CountryNameRes.cameroon, phoneNumberCode = "+237"),
	China(isoCode = "CN", nameRes = CountryNameRes.china, phoneNumberCode = "+86"),
	Colombia(isoCode = "CO", nameRes = CountryNameRes.colombia, phoneNumberCode = "+57"),
	CostaRica(isoCode = "CR", nameRes = CountryNameRes.costaRica, phoneNumberCode = "+506"),
	Cuba(isoCode = "CU", nameRes = CountryNameRes.cuba, phoneNumberCode = "+53"),
	CapeVerde(isoCode = "CV", nameRes = CountryNameRes.capeVerde, phoneNumberCode = "+238"),
	Curacao(isoCode = "CW", nameRes = CountryNameRes.curacao, phoneNumberCode = "+599"),
	ChristmasIsland(isoCode = "CX", nameRes = CountryNameRes.christmasIsland, phoneNumberCode = "+61"),
	Cyprus(isoCode = "CY", nameRes = CountryNameRes.cyprus, phoneNumberCode = "+357"),
	CzechRepublic(isoCode = "CZ", nameRes = CountryNameRes.czechRepublic, phoneNumberCode = "+420"),
	Germany(isoCode = "DE", nameRes = CountryNameRes.germany, phoneNumberCode = "+49"),
	Djibouti(isoCode = "DJ", nameRes = CountryNameRes.djibouti, phoneNumberCode = "+253"),
	Denmark(isoCode = "DK", nameRes = CountryNameRes.denmark, phoneNumberCode = "+45"),
	Dominica(isoCode = "DM", nameRes = CountryNameRes.dominica, phoneNumberCode = "+1"),
	/**
	 * A +1 entry that the resolver selects for the area codes 809, 829 and 849.
	 */
	DominicanRepublic(isoCode = "DO", nameRes = CountryNameRes.dominicanRepublic, phoneNumberCode = "+1"),
	Algeria(isoCode = "DZ", nameRes = CountryNameRes.algeria, phoneNumberCode = "+213"),
	Ecuador(isoCode = "EC", nameRes = CountryNameRes.ecuador, phoneNumberCode = "+593"),
	Estonia(isoCode = "EE", nameRes = CountryNameRes.estonia, phoneNumberCode = "+372"),
	Egypt(isoCode = "EG", nameRes = CountryNameRes.egypt, phoneNumberCode = "+20"),
	Eritrea(isoCode = "ER", nameRes = CountryNameRes.eritrea, phoneNumberCode = "+291"),
	Spain(isoCode = "ES", nameRes = CountryNameRes.spain, phoneNumberCode = "+34"),
	Ethiopia(isoCode = "ET", nameRes = CountryNameRes.ethiopia, phoneNumberCode = "+251"),
	Finland(isoCode = "FI", nameRes = CountryNameRes.finland, phoneNumberCode = "+358"),
	Fiji(isoCode = "FJ", nameRes = CountryNameRes.fiji, phoneNumberCode = "+679"),
	FalklandIslands(isoCode = "FK", nameRes = CountryNameRes.falklandIslands, phoneNumberCode = "+500"),
	Micronesia(isoCode = "FM", nameRes = CountryNameRes.micronesia, phoneNumberCode = "+691"),
	FaroeIslands(isoCode = "FO", nameRes = CountryNameRes.faroeIslands, phoneNumberCode = "+298"),
	France(isoCode = "FR", nameRes = CountryNameRes.france, phoneNumberCode = "+33"),
	Gabon(isoCode = "GA", nameRes = CountryNameRes.gabon, phoneNumberCode = "+241"),
	/**
	 * Default for the +44 group. The resolver reads four digits after the prefix and returns
	 * UnitedKingdom unless they are 1624, 1534 or 1481, which belong to IsleOfMan, Jersey and
	 * Guernsey.
	 */
	UnitedKingdom(isoCode = "GB", nameRes = CountryNameRes.unitedKingdom, phoneNumberCode = "+44"),
	Grenada(isoCode = "GD", nameRes = CountryNameRes.grenada, phoneNumberCode = "+1"),
	Georgia(isoCode = "GE", nameRes = CountryNameRes.georgia, phoneNumberCode = "+995"),
	FrenchGuyana(isoCode = "GF", nameRes = CountryNameRes.frenchGuyana, phoneNumberCode = "+594"),
	Ghana(isoCode = "GH", nameRes = CountryNameRes.ghana, phoneNumberCode = "+233"),
	Gibraltar(isoCode = "GI", nameRes = CountryNameRes.gibraltar, phoneNumberCode = "+350"),
	Greenland(isoCode = "GL", nameRes = CountryNameRes.greenland, phoneNumberCode = "+299"),
	Gambia(isoCode = "GM", nameRes = CountryNameRes.gambia, phoneNumberCode = "+220"),
	Guinea(isoCode = "GN", nameRes = CountryNameRes.guinea, phoneNumberCode = "+224"),
	Guadeloupe(isoCode = "GP", nameRes = CountryNameRes.guadeloupe, phoneNumberCode = "+590"),
	/**
	 * Declared after Guadeloupe (GP) even though GG comes before GH. getSortedCountries places it
	 * between FrenchGuyana (GF) and Ghana (GH).
	 */
	Guernsey(isoCode = "GG", nameRes = CountryNameRes.guernsey, phoneNumberCode = "+44"),
	EquatorialGuinea(isoCode = "GQ", nameRes = CountryNameRes.equatorialGuinea, phoneNumberCode = "+240"),
	Greece(isoCode = "GR", nameRes = CountryNameRes.greece, phoneNumberCode = "+30"),
	Guatemala(isoCode = "GT", nameRes = CountryNameRes.guatemala, phoneNumberCode = "+502"),
	Guam(isoCode = "GU", nameRes = CountryNameRes.guam, phoneNumberCode = "+1"),
	GuineaBissau(isoCode = "GW", nameRes = CountryNameRes.guineaBissau, phoneNumberCode = "+245"),
	Guyana(isoCode = "GY", nameRes = CountryNameRes.guyana, phoneNumberCode = "+592"),
	HongKong(isoCode = "HK", nameRes = CountryNameRes.hongKong, phoneNumberCode = "+852"),
	Honduras(isoCode = "HN", nameRes = CountryNameRes.honduras, phoneNumberCode = "+504"),
	Croatia(isoCode = "HR", nameRes = CountryNameRes.croatia, phoneNumberCode = "+385"),
	Haiti(isoCode = "HT", nameRes = CountryNameRes.haiti, phoneNumberCode = "+509"),
	Hungary(isoCode = "HU", nameRes = CountryNameRes.hungary, phoneNumberCode = "+36"),
	Indonesia(isoCode = "ID", nameRes = CountryNameRes.indonesia, phoneNumberCode = "+62"),
	Ireland(isoCode = "IE", nameRes = CountryNameRes.ireland, phoneNumberCode = "+353"),
	Israel(isoCode = "IL", nameRes = CountryNameRes.israel, phoneNumberCode = "+972"),
	IsleOfMan(isoCode = "IM", nameRes = CountryNameRes.isleOfMan, phoneNumberCode = "+44"),
	India(isoCode = "IN", nameRes = CountryNameRes.india, phoneNumberCode = "+91"),
	BritishIndianOceanTerritory(isoCode = "IO", nameRes = CountryNameRes.britishIndianOceanTerritory, phoneNumberCode = "+246"),
	Iraq(isoCode = "IQ", nameRes = CountryNameRes.iraq, phoneNumberCode = "+964"),
	Iran(isoCode = "IR", nameRes = CountryNameRes.iran, phoneNumberCode = "+98"),
	Iceland(isoCode = "IS", nameRes = CountryNameRes.iceland, phoneNumberCode = "+354"),
	Italy(isoCode = "IT", nameRes = CountryNameRes.italy, phoneNumberCode = "+39"),
	Jersey(isoCode = "JE", nameRes = CountryNameRes.jersey, phoneNumberCode = "+44"),
	Jamaica(isoCode = "JM", nameRes = CountryNameRes.jamaica, phoneNumberCode = "+1"),
	Jordan(isoCode = "JO", nameRes = CountryNameRes.jordan, phoneNumberCode = "+962"),
	Japan(isoCode = "JP", nameRes = CountryNameRes.japan, phoneNumberCode = "+81"),
	Kenya(isoCode = "KE", nameRes = CountryNameRes.kenya, phoneNumberCode = "+254"),
	Kyrgyzstan(isoCode = "KG", nameRes = CountryNameRes.kyrgyzstan, phoneNumberCode = "+996"),
	Cambodia(isoCode = "KH", nameRes = CountryNameRes.cambodia, phoneNumberCode = "+855"),
	Kiribati(isoCode = "KI", nameRes = CountryNameRes.kiribati, phoneNumberCode = "+686"),
	Comoros(isoCode = "KM", nameRes = CountryNameRes.comoros, phoneNumberCode = "+269"),
	SaintKittsAndNevis(isoCode = "KN", nameRes = CountryNameRes.saintKittsAndNevis, phoneNumberCode = "+1"),
	NorthKorea(isoCode = "KP", nameRes = CountryNameRes.northKorea, phoneNumberCode = "+850"),
	SouthKorea(isoCode = "KR", nameRes = CountryNameRes.southKorea, phoneNumberCode = "+82"),
	Kuwait(isoCode = "KW", nameRes = CountryNameRes.kuwait, phoneNumberCode = "+965"),
	CaymanIslands(isoCode = "KY", nameRes = CountryNameRes.caymanIslands, phoneNumberCode = "+1"),
	/**
	 * Shares +7 with RussianFederation. The resolver reads one digit after the prefix and picks
	 * this entry when it is 6 or 7, so "+7 701..." resolves here and "+7 912..." resolves to
	 * RussianFederation.
	 */
	Kazakhstan(isoCode = "KZ", nameRes = CountryNameRes.kazakhstan, phoneNumberCode = "+7"),
	Lao(isoCode = "LA", nameRes = CountryNameRes.lao, phoneNumberCode = "+856"),
	Lebanon(isoCode = "LB", nameRes = CountryNameRes.lebanon, phoneNumberCode = "+961"),
	SaintLucia(isoCode = "LC", nameRes = CountryNameRes.saintLucia, phoneNumberCode = "+1"),
	Liechtenstein(isoCode = "LI", nameRes = CountryNameRes.liechtenstein, phoneNumberCode = "+423"),
	SriLanka(isoCode = "LK", nameRes = CountryNameRes.sriLanka, phoneNumberCode = "+94"),
	Liberia(isoCode = "LR", nameRes = CountryNameRes.liberia, phoneNumberCode = "+231"),
	Lesotho(isoCode = "LS", nameRes = CountryNameRes.lesotho, phoneNumberCode = "+266"),
	/**
	 * Declared between Lesotho and Lithuania. In getSortedCountries it lands between Palestine
	 * (PS) and Palau (PW).
	 */
	Portugal(isoCode = "PT", nameRes = CountryNameRes.portugal, phoneNumberCode = "+351"),
	Lithuania(isoCode = "LT", nameRes = CountryNameRes.lithuania, phoneNumberCode = "+370"),
	Luxembourg(isoCode = "LU", nameRes = CountryNameRes.luxembourg, phoneNumberCode = "+352"),
	Latvia(isoCode = "LV", nameRes = CountryNameRes.latvia, phoneNumberCode = "+371"),
	Libya(isoCode = "LY", nameRes = CountryNameRes.libya, phoneNumberCode = "+218"),
	Morocco(isoCode = "MA", nameRes = CountryNameRes.morocco, phoneNumberCode = "+212"),
	Monaco(isoCode = "MC", nameRes = CountryNameRes.monaco, phoneNumberCode = "+377"),
	Moldova(isoCode = "MD", nameRes = CountryNameRes.moldova, phoneNumberCode = "+373"),
	Montenegro(isoCode = "ME", nameRes = CountryNameRes.montenegro, phoneNumberCode = "+382"),
	SaintMartin(isoCode = "MF", nameRes = CountryNameRes.saintMartin, phoneNumberCode = "+590"),
	Madagascar(isoCode = "MG", nameRes = CountryNameRes.madagascar, phoneNumberCode = "+261"),
	MarshallIslands(isoCode = "MH", nameRes = CountryNameRes.marshallIslands, phoneNumberCode = "+692"),
	Mali(isoCode = "ML", nameRes = CountryNameRes.mali, phoneNumberCode = "+223"),
	Myanmar(isoCode = "MM", nameRes = CountryNameRes.myanmar, phoneNumberCode = "+95"),
	Mongolia(isoCode = "MN", nameRes = CountryNameRes.mongolia, phoneNumberCode = "+976"),
	Macau(isoCode = "MO", nameRes = CountryNameRes.macau, phoneNumberCode = "+853"),
	NorthernMarianaIslands(isoCode = "MP", nameRes = CountryNameRes.northernMarianaIslands, phoneNumberCode = "+1"),
	Martinique(isoCode = "MQ", nameRes = CountryNameRes.martinique, phoneNumberCode = "+596"),
	Mauritania(isoCode = "MR", nameRes = CountryNameRes.mauritania, phoneNumberCode = "+222"),
	Montserrat(isoCode = "MS", nameRes = CountryNameRes.montserrat, phoneNumberCode = "+1"),
	Malta(isoCode = "MT", nameRes = CountryNameRes.malta, phoneNumberCode = "+356"),
	Mauritius(isoCode = "MU", nameRes = CountryNameRes.mauritius, phoneNumberCode = "+230"),
	Maldives(isoCode = "MV", nameRes = CountryNameRes.maldives, phoneNumberCode = "+960"),
	Malawi(isoCode = "MW", nameRes = CountryNameRes.malawi, phoneNumberCode = "+265"),
	Mexico(isoCode = "MX", nameRes = CountryNameRes.mexico, phoneNumberCode = "+52"),
	Malaysia(isoCode = "MY", nameRes = CountryNameRes.malaysia, phoneNumberCode = "+60"),
	Mozambique(isoCode = "MZ", nameRes = CountryNameRes.mozambique, phoneNumberCode = "+258"),
	/**
	 * Declared after Mozambique. In getSortedCountries it sorts between MarshallIslands (MH) and
	 * Mali (ML).
	 */
	MacedoniaFYROM(isoCode = "MK", nameRes = CountryNameRes.macedoniaFYROM, phoneNumberCode = "+389"),
	Namibia(isoCode = "NA", nameRes = CountryNameRes.namibia, phoneNumberCode = "+264"),
	NewCaledonia(isoCode = "NC", nameRes = CountryNameRes.newCaledonia, phoneNumberCode = "+687"),
	Niger(isoCode = "NE", nameRes = CountryNameRes.niger, phoneNumberCode = "+227"),
	NorfolkIslands(isoCode = "NF", nameRes = CountryNameRes.norfolkIslands, phoneNumberCode = "+672"),
	Nigeria(isoCode = "NG", nameRes = CountryNameRes.nigeria, phoneNumberCode = "+234"),
	Nicaragua(isoCode = "NI", nameRes = CountryNameRes.nicaragua, phoneNumberCode = "+505"),
	Netherlands(isoCode = "NL", nameRes = CountryNameRes.netherlands, phoneNumberCode = "+31"),
	Norway(isoCode = "NO", nameRes = CountryNameRes.norway, phoneNumberCode = "+47"),
	Nepal(isoCode = "NP", nameRes = CountryNameRes.nepal, phoneNumberCode = "+977"),
	Nauru(isoCode = "NR", nameRes = CountryNameRes.nauru, phoneNumberCode = "+674"),
	Niue(isoCode = "NU", nameRes = CountryNameRes.niue, phoneNumberCode = "+683"),
	NewZealand(isoCode = "NZ", nameRes = CountryNameRes.newZealand, phoneNumberCode = "+64"),
	Oman(isoCode = "OM", nameRes = CountryNameRes.oman, phoneNumberCode = "+968"),
	Panama(isoCode = "PA", nameRes = CountryNameRes.panama, phoneNumberCode = "+507"),
	Peru(isoCode = "PE", nameRes = CountryNameRes.peru, phoneNumberCode = "+51"),
	FrenchPolynesia(isoCode = "PF", nameRes = CountryNameRes.frenchPolynesia, phoneNumberCode = "+689"),
	PapuaNewGuinea(isoCode = "PG", nameRes = CountryNameRes.papuaNewGuinea, phoneNumberCode = "+675"),
	Philippines(isoCode = "PH", nameRes = CountryNameRes.philippines, phoneNumberCode = "+63"),
	Pakistan(isoCode = "PK", nameRes = CountryNameRes.pakistan, phoneNumberCode = "+92"),
	Poland(isoCode = "PL", nameRes = CountryNameRes.poland, phoneNumberCode = "+48"),
	SaintPierreAndMiquelon(isoCode = "PM", nameRes = CountryNameRes.saintPierreAndMiquelon, phoneNumberCode = "+508"),
	PitcairnIslands(isoCode = "PN", nameRes = CountryNameRes.pitcairnIslands, phoneNumberCode = "+870"),
	PuertoRico(isoCode = "PR", nameRes = CountryNameRes.puertoRico, phoneNumberCode = "+1"),
	Palestine(isoCode = "PS", nameRes = CountryNameRes.palestine, phoneNumberCode = "+970"),
	Palau(isoCode = "PW", nameRes = CountryNameRes.palau, phoneNumberCode = "+680"),
	Paraguay(isoCode = "PY", nameRes = CountryNameRes.paraguay, phoneNumberCode = "+595"),
	Qatar(isoCode = "QA", nameRes = CountryNameRes.qatar, phoneNumberCode = "+974"),
	/**
	 * +262 is shared with Mayotte, and no resolver group covers it, so findCountry returns null
	 * for numbers with this prefix.
	 */
	Reunion(isoCode = "RE", nameRes = CountryNameRes.reunion, phoneNumberCode = "+262"),
	Romania(isoCode = "RO", nameRes = CountryNameRes.romania, phoneNumberCode = "+40"),
	Serbia(isoCode = "RS", nameRes = CountryNameRes.serbia, phoneNumberCode = "+381"),
	/**
	 * Default for the +7 group: a +7 number resolves here unless its first digit after the prefix
	 * is 6 or 7.
	 */
	RussianFederation(isoCode = "RU", nameRes = CountryNameRes.russianFederation, phoneNumberCode = "+7"),
	Rwanda(isoCode = "RW", nameRes = CountryNameRes.rwanda, phoneNumberCode = "+250"),
	SaudiArabia(isoCode = "SA", nameRes = CountryNameRes.saudiArabia, phoneNumberCode = "+966"),
	SolomonIslands(isoCode = "SB", nameRes = CountryNameRes.solomonIslands, phoneNumberCode = "+677"),
	Seychelles(isoCode = "SC", nameRes = CountryNameRes.seychelles, phoneNumberCode = "+248"),
	Sudan(isoCode = "SD", nameRes = CountryNameRes.sudan, phoneNumberCode = "+249"),
	Sweden(isoCode = "SE", nameRes = CountryNameRes.sweden, phoneNumberCode = "+46"),
	Singapore(isoCode = "SG", nameRes = CountryNameRes.singapore, phoneNumberCode = "+65"),
	SaintHelena(isoCode = "SH", nameRes = CountryNameRes.saintHelena, phoneNumberCode = "+290"),
	Slovenia(isoCode = "SI", nameRes = CountryNameRes.slovenia, phoneNumberCode = "+386"),
	Slovakia(isoCode = "SK", nameRes = CountryNameRes.slovakia, phoneNumberCode = "+421"),
	SierraLeone(isoCode = "SL", nameRes = CountryNameRes.sierraLeone, phoneNumberCode = "+232"),
	SanMarino(isoCode = "SM", nameRes = CountryNameRes.sanMarino, phoneNumberCode = "+378"),
	Senegal(isoCode = "SN", nameRes = CountryNameRes.senegal, phoneNumberCode = "+221"),
	Somalia(isoCode = "SO", nameRes = CountryNameRes.somalia, phoneNumberCode = "+252"),
	Suriname(isoCode = "SR", nameRes = CountryNameRes.suriname, phoneNumberCode = "+597"),
	SouthSudan(isoCode = "SS", nameRes = CountryNameRes.southSudan, phoneNumberCode = "+211"),
	SaoTomeAndPrincipe(isoCode = "ST", nameRes = CountryNameRes.saoTomeAndPrincipe, phoneNumberCode = "+239"),
	ElSalvador(isoCode = "SV", nameRes = CountryNameRes.elSalvador, phoneNumberCode = "+503"),
	SintMaarten(isoCode = "SX", nameRes = CountryNameRes.sintMaarten, phoneNumberCode = "+1"),
	Syria(isoCode = "SY", nameRes = CountryNameRes.syria, phoneNumberCode = "+963"),
	Swaziland(isoCode = "SZ", nameRes = CountryNameRes.swaziland, phoneNumberCode = "+268"),
	TurksAndCaicosIslands(isoCode = "TC", nameRes = CountryNameRes.turksAndCaicosIslands, phoneNumberCode = "+1"),
	Chad(isoCode = "TD", nameRes = CountryNameRes.chad, phoneNumberCode = "+235"),
	Togo(isoCode = "TG", nameRes = CountryNameRes.togo, phoneNumberCode = "+228"),
	Thailand(isoCode = "TH", nameRes = CountryNameRes.thailand, phoneNumberCode = "+66"),
	Tajikistan(isoCode = "TJ", nameRes = CountryNameRes.tajikistan, phoneNumberCode = "+992"),
	Tokelau(isoCode = "TK", nameRes = CountryNameRes.tokelau, phoneNumberCode = "+690"),
	TimorLeste(isoCode = "TL", nameRes = CountryNameRes.timorLeste, phoneNumberCode = "+670"),
	Turkmenistan(isoCode = "TM", nameRes = CountryNameRes.turkmenistan, phoneNumberCode = "+993"),
	Tunisia(isoCode = "TN", nameRes = CountryNameRes.tunisia, phoneNumberCode = "+216"),
	Tonga(isoCode = "TO", nameRes = CountryNameRes.tonga, phoneNumberCode = "+676"),
	Turkey(isoCode = "TR", nameRes = CountryNameRes.turkey, phoneNumberCode = "+90"),
	TrinidadAndTobago(isoCode = "TT", nameRes = CountryNameRes.trinidadAndTobago, phoneNumberCode = "+1"),
	Tuvalu(isoCode = "TV", nameRes = CountryNameRes.tuvalu, phoneNumberCode = "+688"),
	Taiwan(isoCode = "TW", nameRes = CountryNameRes.taiwan, phoneNumberCode = "+886"),
	Tanzania(isoCode = "TZ", nameRes = CountryNameRes.tanzania, phoneNumberCode = "+255"),
	Ukraine(isoCode = "UA", nameRes = CountryNameRes.ukraine, phoneNumberCode = "+380"),
	Uganda(isoCode = "UG", nameRes = CountryNameRes.uganda, phoneNumberCode = "+256"),
	/**
	 * Default for the +1 group. A +1 number resolves here when its first three digits match no
	 * listed area code, or when it has fewer than three digits after the prefix.
	 */
	UnitedStates(isoCode = "US", nameRes = CountryNameRes.unitedStates, phoneNumberCode = "+1"),
	Uruguay(isoCode = "UY", nameRes = CountryNameRes.uruguay, phoneNumberCode = "+598"),
	Uzbekistan(isoCode = "UZ", nameRes = CountryNameRes.uzbekistan, phoneNumberCode = "+998"),
	VaticanCityState(isoCode = "VA", nameRes = CountryNameRes.vaticanCityState, phoneNumberCode = "+379"),
	SaintVincentAndTheGrenadines(isoCode = "VC", nameRes = CountryNameRes.saintVincentAndTheGrenadines, phoneNumberCode = "+1"),
	Venezuela(isoCode = "VE", nameRes = CountryNameRes.venezuela, phoneNumberCode = "+58"),
	BritishVirginIslands(isoCode = "VG", nameRes = CountryNameRes.britishVirginIslands, phoneNumberCode = "+1"),
	USVirginIslands(isoCode = "VI", nameRes = CountryNameRes.usVirginIslands, phoneNumberCode = "+1"),
	Vietnam(isoCode = "VN", nameRes = CountryNameRes.vietnam, phoneNumberCode = "+84"),
	Vanuatu(isoCode = "VU", nameRes = CountryNameRes.vanuatu, phoneNumberCode = "+678"),
	WallisAndFutuna(isoCode = "WF", nameRes = CountryNameRes.wallisAndFutuna, phoneNumberCode = "+681"),
	Samoa(isoCode = "WS", nameRes = CountryNameRes.samoa, phoneNumberCode = "+685"),
	/**
	 * toFlagEmoji and findByIsoCode treat XK like any other code, since neither checks codes
	 * against an outside list.
	 */
	Kosovo(isoCode = "XK", nameRes = CountryNameRes.kosovo, phoneNumberCode = "+383"),
	Yemen(isoCode = "YE", nameRes = CountryNameRes.yemen, phoneNumberCode = "+967"),
	Mayotte(isoCode = "YT", nameRes = CountryNameRes.mayotte, phoneNumberCode = "+262"),
	SouthAfrica(isoCode = "ZA", nameRes = CountryNameRes.southAfrica, phoneNumberCode = "+27"),
	Zambia(isoCode = "ZM", nameRes = CountryNameRes.zambia, phoneNumberCode = "+260"),
	/**
	 * The semicolon closes the entry list; Kotlin requires it before the companion object body.
	 */
	Zimbabwe(isoCode = "ZW", nameRes = CountryNameRes.zimbabwe, phoneNumberCode = "+263");

	/**
	 * Keeps no state of its own. Every helper works from entries, the arguments passed in and
	 * platform services.
	 */
	companion object {

		/**
		 * Turns one Unicode code point into a string. Regional indicators lie above U+FFFF, so
		 * Character.toChars yields a surrogate pair, and a two-letter flag becomes a string of
		 * four UTF-16 chars.
		 */
		private fun codePointToString(i: Int): CharSequence {
			// For toFlagEmoji("de"), uppercase gives "DE". 'D' is 68, so 68 + 0x1F1E6 - 65 =
			// 0x1F1E9, and 'E' gives 0x1F1EA; the two pairs joined form the flag. Any char yields
			// at most 0xFFFF + 0x1F1A5 = 0x2F1A4, which is a valid code point, so toChars does not
			// throw even for digits or symbols; those land outside the letter range. An empty code
			// gives an empty string.
			val charArray = Character.toChars(i)
			return String(charArray)
		}

		/**
		 * Compares each entry with the uppercased argument, so lowercase input such as "us" finds
		 * UnitedStates. The scan runs over entries in declaration order. It returns null for an
		 * empty string, a three-character code or any code that is not declared.
		 */
		private fun findByIsoCode(isoCode: String): Country? =
			entries.find { entity -> entity.isoCode == isoCode.uppercase() }

		/**
		 * The SIM country takes priority. The network country is read only when the SIM value is
		 * empty, as TelephonyManager reports a missing one.
		 */
		private fun detectSimOrNetworkIso(telephoneManager: TelephonyManager): String? =
			telephoneManager.simCountryIso.takeUnless { it.isNullOrEmpty() }
				?: telephoneManager.networkCountryIso.takeUnless { it.isNullOrEmpty() }

		// Maps each letter to its regional indicator symbol.
		fun toFlagEmoji(countryIso: String): String =
			countryIso
				.uppercase()
				.map { it.toString().codePointAt(0) + 0x1F1E6 - 'A'.code }
				.joinToString(separator = "", transform = ::codePointToString)

		/**
		 * Builds a new list on each call, sorted by the isoCode string. The order therefore
		 * follows codes and not displayed names: Germany (DE) comes before Algeria (DZ). Ties
		 * cannot occur, because each isoCode is declared once. The result is a kotlinx
		 * ImmutableList, so callers cannot change it.
		 */
		fun getSortedCountries(): ImmutableList<Country> =
			entries
				.sortedBy { it.isoCode }
				.toImmutableList()

		/**
		 * Lookup order is SIM country, then network country, then the default locale's country.
		 * The locale is used when no TelephonyManager is available or both telephony values are
		 * empty. The result is null when the chosen code matches no entry.
		 */
		fun detectCountry(context: Context): Country? {
			// ContextCompat.getSystemService returns null when the context provides no
			// TelephonyManager. The safe call on the next line then goes straight to the locale.
			val telephoneManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
			// The elvis covers both a null manager and a null from detectSimOrNetworkIso.
			// Locale.getDefault().country is usually a two-letter uppercase code but can be empty
			// or a three-digit region such as 419. findByIsoCode matches neither, so detectCountry
			// then returns null.
			val isoCode = telephoneManager?.let(::detectSimOrNetworkIso) ?: Locale.getDefault().country
			// isoCode is typed String? because the telephony branch is nullable and the locale
			// value has a platform type. The safe call keeps a null from reaching findByIsoCode.
			return isoCode?.let(::findByIsoCode)
		}
	}
}
