/*
 * Turns each category into a text tag: its name becomes the tag text, and its optional color
 * string selects a tinted or default color mode.
 */
package categorytags

import category.CategoryItem
import android.graphics.Color
import com.dravono.apps.core.ui.adapter.tags.TextTagWithColorMode
import tagcolor.TagColorMode

class CategoryTagMapper {
    /**
     * Maps a list of CategoryItems to TextTagWithColorMode objects
     */
    fun mapCategoriesToTags(categories: List<CategoryItem>): List<TextTagWithColorMode> {
        return categories.map { category ->
            val color = category.color?.let { Color.parseColor(it) }
            
            // A null color yields TagColorMode.Default, while a string that Color.parseColor
            // rejects throws instead.
            TextTagWithColorMode(
                category.name,
                color?.let { TagColorMode.Tinted(it) } ?: TagColorMode.Default
            )
        }
    }
}
