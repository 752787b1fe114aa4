/*
 * Holds a product category and compares, hashes and prints it by its id, name, color and optional
 * image, so two categories with the same four values are equal and hash alike.
 */
package product

class ProductCategory(val id: String, val name: String, val color: Int, val image: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ProductCategory) return false

        if (id != other.id) return false

        if (name != other.name) return false

        if (color != other.color) return false

        return image == other.image
    }

    /**
     * Each step multiplies by 31 before adding the next value, and a null image adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductCategory(id=$id, name=$name, color=$color, image=$image)"
    }
}
