package dm

/** The order a people list asks the server for; DEFAULT and UNKNOWN leave it to the list's view. */
enum class PeopleListType {
    LAST_NAME,
    CREATED_AT,
    DEFAULT,
    UNKNOWN,
}
