package profiles

import app.exhibitor.ExhibitorRef
import app.product.list.Product
import fielddata.CustomField2

/**
 * What a product's page is built from (DetailSectionsBuilder): the product, its custom fields and
 * the exhibitors that show it where it is seen.
 */
data class ProfileSectionsData(
    val product: ProductProfile,
    val customFields: List<CustomField2>,
    val linkedExhibitor: List<ExhibitorRef.WithEvent>,
)

/** The product of a page: its entry as lists show it (name, picture, category, bookmark) and its details. */
data class ProductProfile(
    val summary: Product,
    val details: ProductProfileDetails,
)

/** What the page's info card tells of the product: its description. */
data class ProductProfileDetails(val info: String?)
