package yk

/**
 * What a stored contact is: a connection contact (a person's contact card, with no event) or an
 * event person met at an event or community. The contact tables store its name.
 */
enum class ContactType {
    CONNECTION,
    EVENT_PERSON,
}
