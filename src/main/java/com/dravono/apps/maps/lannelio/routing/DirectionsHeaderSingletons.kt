package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.layout.r
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.dravono.apps.maps.lannelio.LanneLioDimenIds
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds

/**
 * Singleton that holds composable content for the DirectionsHeaderFields component.
 */
object DirectionsHeaderSingletons {

	/**
	 * Icon slot content that displays the directions icon.
	 */
	val iconSlotContent: @Composable () -> Unit = {
		val modifier = Modifier.r(dimensionResource(LanneLioDimenIds.dimenId02))

		Icon(
			painter = painterResource(LanneLioDrawableIds.drawableId12),
			contentDescription = null,
			modifier = modifier
		)
	}

	/**
	 * Fields content that displays the from/to input fields with fixed values and no-op callbacks.
	 */
	val fieldsSlotContent: @Composable () -> Unit = {
		DirectionsHeaderFields(
			fromText = "from",
			toText = "to exhibitor",
			onFromTextChanged = {},
			onToTextChanged = {},
			onSwapButtonPressed = {},
			onFromTextFocused = {},
			onToTextFocused = {}
		)
	}

	/**
	 * The fields content wrapped in a Surface.
	 */
	private val surfacedFieldsContent: @Composable () -> Unit = {
		Surface(content = fieldsSlotContent)
	}

}
