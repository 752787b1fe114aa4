/*
 * Defines a GraphQL query that takes one product id and returns that product's similar products,
 * each carrying the `ProductBasicInfo` fragment fields. `serializeVariables` passes the work to
 * the variables adapter, which writes `productId`. The response adapter reads the reply into
 * `Data`, `Product` and `SimilarProduct`. Because the class is a data class, two queries are equal
 * exactly when their `productId` values match.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SimilarProductsAtCommunityLevelQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.SimilarProductsAtCommunityLevelQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.selections.SimilarProductsAtCommunityLevelQuerySelections
import java.io.IOException
/**
 * `productId` is bound to `$productId`, which is declared `ID!`, so it is always sent and cannot
 * be null.
 */
data class SimilarProductsAtCommunityLevelQuery(
    val productId: String
) : Query<SimilarProductsAtCommunityLevelQuery.Data> {

    data class Data(
        val product: Product
    ) : Query.Data

    data class Product(
        val similarProducts: List<SimilarProduct>
    )

    /**
     * `__typename` is read next to the spread fragment, and the fragment's fields are gathered
     * into a single non-null `productBasicInfo`.
     */
    data class SimilarProduct(
        val __typename: String,
        val productBasicInfo: ProductBasicInfo
    )

    override fun adapter(): Adapter<Data> = SimilarProductsAtCommunityLevelQuery_ResponseAdapter.Data.obj()

    /**
     * Any `IOException` raised by the writer propagates to the caller unchanged.
     */
    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        SimilarProductsAtCommunityLevelQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.dravono.apps.android.coreapi.type.Query.type).selections(SimilarProductsAtCommunityLevelQuerySelections.__root).build()

    companion object {
        const val OPERATION_ID: String = "4cefdf0d27497b755e92252ca2c59d43e184880af4952feb7fd9c3ea25d71ae1"

        // `${'$'}` produces a literal dollar sign in the Kotlin string. The fragment definition is
        // appended after the query so the server can resolve `...ProductBasicInfo`, and
        // `isBookmarked` arrives under the alias `isBookmarkedOnCommunityLevel`.
        val OPERATION_DOCUMENT: String
            get() = "query SimilarProductsAtCommunityLevelQuery(${'$'}productId: ID!) { product: Core_product(id: ${'$'}productId) { similarProducts { __typename ...ProductBasicInfo } } }  fragment ProductBasicInfo on Core_Product { id name imageUrl description category { name } community { id slug } isBookmarkedOnCommunityLevel: isBookmarked }"

        const val OPERATION_NAME: String = "SimilarProductsAtCommunityLevelQuery"
    }
}
