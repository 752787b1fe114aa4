package qualification

import com.dravono.apps.android.coreapi.ListQualifierFormsWithConnectionInfoQuery

/**
 * The user's exhibitors in the event with their forms: a form of the exhibitor's own matches its
 * slug, a form without one is the event's (top level).
 */
class ExhibitorMemberConverter {
    fun toQualifierForms(data: ListQualifierFormsWithConnectionInfoQuery.Data, eventId: String): QualifierFormsResult<QualifierForm> =
        QualifierFormsResult(
            eventId = eventId,
            qualifiers = data.qualifiers.map { qualifier ->
                val exhibitor = qualifier.exhibitor
                Qualifier(
                    isEnabled = qualifier.isEnabled,
                    forms = qualifier.forms.map { form ->
                        QualifierForm(form.id, form.exhibitorSlug != null && form.exhibitorSlug == exhibitor.slug, form.exhibitorSlug == null)
                    },
                    exhibitor = exhibitorOf(exhibitor.id, exhibitor.name, exhibitor.slug, exhibitor.logoUrl, exhibitor.thumbnailUrl, data.event.name),
                )
            },
            slug = data.event.slug,
        )
}

internal fun exhibitorOf(id: String, name: String, slug: String?, logoUrl: String?, thumbnailUrl: String?, eventName: String) =
    QualifierExhibitor(QualifierExhibitor.Basic(id, name, slug.orEmpty(), logoUrl, thumbnailUrl), QualifierExhibitor.Event(eventName))
