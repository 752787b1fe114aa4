/*
 * Kinds a listed product can be: normal or recommended.
 */
package app.product.list

enum class ProductKind {
  NORMAL,
  RECOMMENDED
}
