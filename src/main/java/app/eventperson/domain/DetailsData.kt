package app.eventperson.domain

/**
 * A person's contact details (their phones, addresses, links and tags) as the profile screens read
 * them; the members come with those readers.
 */
class DetailsData
