package accounts

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravono.apps.feature.chat.R

/**
 * Lists the chat accounts the user can act as; the chosen one goes to the listener. The accounts
 * are held by the instance only, so a dialog recreated without them closes.
 */
class AccountPickerDialog : DialogFragment() {

    interface Listener {
        fun onAccountSelected(account: Account)
    }

    private var accounts: List<Account> = emptyList()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (accounts.isEmpty()) dismissAllowingStateLoss()
        val names = accounts.map { account ->
            listOf(account.displayName, account.badgeInfo).filter { it.isNotEmpty() }.joinToString(" · ")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_accounts)
            .setItems(names.toTypedArray()) { _, index -> listener?.onAccountSelected(accounts[index]) }
            .create()
    }

    companion object {
        fun newInstance(accounts: List<Account>) = AccountPickerDialog().apply { this.accounts = accounts }
    }
}
