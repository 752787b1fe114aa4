package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.adapter.SimilarProductsAtCommunityLevelQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.SimilarProductsAtCommunityLevelQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.selections.SimilarProductsAtCommunityLevelQuerySelections
import com.dravono.apps.android.coreapi.type.Query
import java.io.IOException
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.t_2
import o8.y0_2
import s8.g_2

/**
 * Being a data class, equality and hash depend only on productId.
 */
data class SimilarProductsAtCommunityLevelQuery(
    val productId: String
) : y0_2<SimilarProductsAtCommunityLevelQuery.Data> {

    data class Data(
        val product: Product
    ) : y0_2.a_2

    data class Product(
        val similarProducts: List<SimilarProduct>
    )

    data class SimilarProduct(
        val __typename: String,
        val productBasicInfo: ProductBasicInfo
    )

    override fun adapter(): a_2<Data> = b_2.d(SimilarProductsAtCommunityLevelQuery_ResponseAdapter.Data, false, 1, null)

    @Throws(IOException::class)
    override fun serializeVariables(writer: g_2, customScalarAdapters: c0_2, withDefaultValues: Boolean) {
        /**
         * Writes productId as the non-null ID variable the document declares.
         */
        SimilarProductsAtCommunityLevelQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun rootField(): t_2 = t_2.a_2("data", Query.type).e(SimilarProductsAtCommunityLevelQuerySelections.__root).c()

    companion object {
        const val OPERATION_ID: String = "4cefdf0d27497b755e92252ca2c59d43e184880af4952feb7fd9c3ea25d71ae1"

        // ${'$'} puts a literal dollar sign in the string, which Kotlin would otherwise read as a
        // template.
        val OPERATION_DOCUMENT: String
            get() = "query SimilarProductsAtCommunityLevelQuery(${'$'}productId: ID!) { product: Core_product(id: ${'$'}productId) { similarProducts { __typename ...ProductBasicInfo } } }  fragment ProductBasicInfo on Core_Product { id name imageUrl description category { name } community { id slug } isBookmarkedOnCommunityLevel: isBookmarked }"

        const val OPERATION_NAME: String = "SimilarProductsAtCommunityLevelQuery"
    }
}
