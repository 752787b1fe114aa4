/*
 * A parcelable product row with display fields and a context that carries its bookmark state.
 */
package app.product.list

import android.os.Parcelable
import com.dravono.apps.core.ui.base.Identifiable
import kotlinx.parcelize.Parcelize
import products.model.ProductContext

@Parcelize
data class Product(
    override val id: String,
    val name: String,
    val image: String?,
    val context: ProductContext,
    val bravano: List<String>,
    val category: String?,
) : Identifiable, Parcelable
