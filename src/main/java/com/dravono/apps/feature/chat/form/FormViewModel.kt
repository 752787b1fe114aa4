package com.dravono.apps.feature.chat.form

import androidx.lifecycle.viewModelScope
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.FormRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import form.FormReply
import forms.FormListItem
import forms.FormResultItem
import forms.FormSubmission
import forms.Placeholder
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber

/**
 * A session's forms (polls, quizzes) as question cards, page by page; an answer is sent and its form
 * comes back as the server counts it (its results once the user has answered).
 */
class FormViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val formRepository: FormRepository,
    private val formResultsMapper: FormResultsMapper,
) : BaseListViewModel<FormListItem>(baseDependencies) {

    private lateinit var planningId: String
    private var formsEventId: String? = null

    fun initialize(planningId: String, eventId: String?) {
        this.planningId = planningId
        formsEventId = eventId
    }

    /** Shows the loading rows and loads the first page, once. */
    fun load() = start()

    override fun nextPageObservable(): Observable<ApiResponse<FormListItem>> =
        formRepository.getForms(planningId, formsEventId, nextPageCursor())
            .map { page -> PaginatedData(page.items.flatMap<_, FormListItem> { formResultsMapper.mapFragment(it) }, page.pageInfo).toModel() }
            .asObservable()

    override fun showLoading() {
        postState(ListViewModel(listOf(Placeholder), isRefreshing = true))
    }

    override fun onItemsLoaded(items: List<FormListItem>) {
        // Forms by their position; a form's questions keep their order.
        postState(ListViewModel((items - Placeholder).sortedBy { (it as? FormResultItem)?.position ?: 0 }))
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching the session's forms")
        postState(ListViewModel(currentState.items - Placeholder, errorMessage = errorMessageMapper.getErrorMessage(throwable)), throwable)
    }

    /** Sends the checked options of the question as the user's reply to its form. */
    fun submitForm(form: FormSubmission) {
        val replies = form.items.filter { it.isChecked }.map { FormReply(it.fieldId, it.id) }
        if (replies.isEmpty()) return
        setLoading(form.id, true)
        viewModelScope.launch {
            runCatching { formRepository.addReplyForForm(form.id, replies) }
                .onSuccess { replaceForm(form.id, formResultsMapper.mapFragment(it)) }
                .onFailure {
                    Timber.d(it, "Error answering form ${form.id}")
                    setLoading(form.id, false)
                    postState(currentState.copy(errorMessage = errorMessageMapper.getErrorMessage(it)), it)
                }
        }
    }

    private fun setLoading(formId: String, loading: Boolean) {
        postState(ListViewModel(currentState.items.map {
            if (it is FormResultItem && it.id == formId) it.withFormInfo(it.formInfo.copy(isLoading = loading)) else it
        }))
    }

    /** The form's cards give way to its new ones, in the same place. */
    private fun replaceForm(formId: String, cards: List<FormListItem>) {
        val items = currentState.items
        val first = items.indexOfFirst { it is FormResultItem && it.id == formId }
        if (first < 0) return
        val others = items.filterNot { it is FormResultItem && it.id == formId }
        postState(ListViewModel(others.take(first) + cards + others.drop(first)))
    }
}
