package phone.country

/**
 * An area code (or a slash-separated list of them) and the entry it selects.
 */
internal typealias AreaCodeEntry = Pair<String, Country>
