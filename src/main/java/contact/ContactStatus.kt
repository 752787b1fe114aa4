/*
 * Lists the connection states that a contact can be mapped to.
 */
package contact

enum class ContactStatus {
    NOT_CONNECTED,
    PENDING,
    INVITED,
    CONNECTED,
    SELF,
    RECORD,
}
