package app.mapper

import com.dravono.apps.android.coreapi.fragment.Aggregation

/** The group a person is listed under; one without a name lists nothing. */
class AggregationConverter {
    fun convert(aggregation: Aggregation): AggregationData? {
        return aggregation.name?.let { AggregationData(aggregation.id, it) }
    }
}
