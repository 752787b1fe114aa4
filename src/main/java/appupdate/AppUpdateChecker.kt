package appupdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Maybe
import javax.inject.Inject

/**
 * Asks Play for an in-app update. When one is available and may be installed at once, it starts the
 * immediate update flow and emits its info; otherwise it completes empty.
 */
class AppUpdateChecker @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val appUpdateManager = AppUpdateManagerFactory.create(context)

    fun requestUpdate(activity: Activity): Maybe<AppUpdateInfo> = Maybe.create { emitter ->
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                    emitter.onSuccess(info)
                } else {
                    emitter.onComplete()
                }
            }
            .addOnFailureListener { emitter.onError(it) }
    }
}
