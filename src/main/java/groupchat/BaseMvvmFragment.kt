package groupchat

import appstate.AppStateManager
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.feature.chat.chatroom.GroupActions
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/** A chat room page with its view model that also knows whether the device is online. */
abstract class BaseMvvmFragment<S : Any, VM : BaseViewModel<S>> : GroupActions<S, VM>() {

    @Inject
    lateinit var connectivity: AppStateManager

    /** Kept until the view goes. */
    protected fun addDisposable(disposable: Disposable): Disposable = disposable.addToDisposables()
}
