package app.people

/**
 * The viewer's connection state with a person, as rows show it.
 */
enum class PersonStatusDetails {
    NOT_CONNECTED,
    PENDING,
    INVITED,
    CONNECTED,
    SELF,
    RECORD,
}
