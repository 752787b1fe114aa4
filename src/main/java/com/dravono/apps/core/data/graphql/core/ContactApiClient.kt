/*
 * Two suspend mutations go through executeMutation and return their payload data as is. One hands
 * a photo's URL to the server to read, and the other creates the contact.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.CreateContactMutation
import com.dravono.apps.android.coreapi.CreateOcrContactMutation
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.core.graphql.executeMutation

/**
 * The card scan's calls: the server reads a card's uploaded photo, and a contact is created from
 * the form's person.
 */
class ContactApiClient(private val apiClient: ApolloClient) {

	/**
	 * A null imageUrl leaves the argument out of the mutation rather than sending an explicit
	 * null.
	 */
	suspend fun createOcrContact(imageUrl: String?): CreateOcrContactMutation.Data {
		return apiClient.executeMutation(
			CreateOcrContactMutation(
				imageUrl = Optional.presentIfNotNull(imageUrl),
			)
		)
	}

	/**
	 * imageUrl goes over as scannedCardUrl. eventId and communityId are each omitted when null,
	 * and input is always sent.
	 */
	suspend fun createContact(
		imageUrl: String?,
		input: Core_UserInput,
		eventId: String?,
		communityId: String?,
	): CreateContactMutation.Data {
		return apiClient.executeMutation(
			CreateContactMutation(
				scannedCardUrl = Optional.presentIfNotNull(imageUrl),
				input = input,
				eventId = Optional.presentIfNotNull(eventId),
				communityId = Optional.presentIfNotNull(communityId),
			)
		)
	}
}
