/*
 * Wraps an Apollo GraphQL client with one-shot suspend calls about a connection: its basic data,
 * the events it can be qualified for, qualifier forms with connection info or with the caller's
 * replies, and sending replies to a form. Every query builds its generated operation from the
 * given ids, turns the call into a data flow and suspends until the first value arrives. The
 * mutation goes through the shared executeMutation helper instead. No state is kept beyond the
 * injected client, so the calls have no required order.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.ConnectionBasicDataQuery
import com.dravono.apps.android.coreapi.EventsForQualificationQuery
import com.dravono.apps.android.coreapi.ListQualifierFormsWithConnectionInfoQuery
import com.dravono.apps.android.coreapi.ListQualifierFormsWithMyRepliesQuery
import com.dravono.apps.android.coreapi.ReplyToQualifiersFormMutation
import com.dravono.apps.android.coreapi.type.Core_ReplyFormFieldInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.first

class CoreConnectionApiClient(private val apiClient: ApolloClient) {

	/**
	 * first() returns the first emitted value and cancels collection, so a flow that could keep
	 * emitting updates yields one snapshot here; if the flow completes without emitting, first()
	 * throws NoSuchElementException to the caller.
	 */
	suspend fun getConnectionBasicData(connectionId: String): ConnectionBasicDataQuery.Data {
		return apiClient
			.query(
				ConnectionBasicDataQuery(
					connectionId = connectionId,
				)
			)
			.toDataFlow()
			.first()
	}

	suspend fun getEventsForQualification(connectionId: String): EventsForQualificationQuery.Data {
		return apiClient
			.query(
				EventsForQualificationQuery(
					connectionId = connectionId
				)
			)
			.toDataFlow()
			.first()
	}

	suspend fun listQualifierFormsWithConnectionInfo(
		eventId: String,
		connectionId: String,
	): ListQualifierFormsWithConnectionInfoQuery.Data {
		return apiClient
			.query(
				ListQualifierFormsWithConnectionInfoQuery(
					eventId = eventId,
					connectionId = connectionId
				)
			)
			.toDataFlow()
			.first()
	}

	suspend fun listQualifierFormsWithMyReplies(
		eventId: String,
		connectionId: String,
	): ListQualifierFormsWithMyRepliesQuery.Data {
		return apiClient.query(
			ListQualifierFormsWithMyRepliesQuery(
				eventId = eventId,
				connectionId = connectionId
			)
		)
			.toDataFlow()
			.first()
	}

	/**
	 * The replies list is forwarded unchanged as the mutation's fields argument, and the result is
	 * the generated Data returned by executeMutation.
	 */
	suspend fun replyToQualifiersForm(
		formId: String,
		connectionId: String,
		replies: List<Core_ReplyFormFieldInput>,
		ignoreDeletedQuestions: Boolean,
	): ReplyToQualifiersFormMutation.Data {
		return apiClient.executeMutation(
			ReplyToQualifiersFormMutation(
				connectionId = connectionId,
				formId = formId,
				fields = replies,
				ignoreDeletedQuestions = ignoreDeletedQuestions,
			)
		)
	}

}
