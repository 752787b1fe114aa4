package items.details.adapter

import app.customfields2.CustomFieldData

/** One section of the product's custom fields, as its own card. */
data class FileItem(val file: CustomFieldData) : BaseItem()
