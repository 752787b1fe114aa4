/*
 * The two horizontal list sections; each one maps to its own view type.
 */
package people.list.adapter

enum class PeopleType {
    RECOMMENDED,
    ONLINE
}
