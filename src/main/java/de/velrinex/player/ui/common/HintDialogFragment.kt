/*
 * Builds an info dialog from an inflated layout set into an AlertDialog, fills it from the
 * fragment arguments and hides the system bars while it shows. The secondary constructor writes
 * the arguments and holds the callback. onCreateDialog reads the arguments back through getters
 * that call requireArguments, so an instance made with the empty constructor and no arguments
 * throws when its dialog is created. The binding exists from onCreateDialog until onDestroyView.
 */
package de.velrinex.player.ui.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import de.velrinex.player.R
import de.velrinex.player.databinding.DialogHintBinding

/**
 * Shows a headline and message with a single OK button. onOk runs only when OK is tapped, not on
 * other dismissals. Headline and message are kept in the arguments, so a dialog the system
 * recreates shows them again; onOk is not kept, and OK then only closes it.
 */
class HintDialogFragment() : DialogFragment() {

    constructor(headline: String, message: String, onOk: (() -> Unit)? = null) : this() {
        arguments = bundleOf("headline" to headline, "message" to message)
        this.onOk = onOk
    }

    private val headline get() = requireArguments().getString("headline")
    private val message get() = requireArguments().getString("message")
    private var onOk: (() -> Unit)? = null

    private var _binding: DialogHintBinding? = null
    /**
     * Throws if read before onCreateDialog has inflated the layout or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "HintDialogFragment"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The AlertDialog needs the activity as its context, so creating the dialog while detached
        // fails at once instead of later.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        _binding = DialogHintBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(context).setView(binding.root).create()

        binding.headline.let {
            it.text = headline
        }
        binding.message.let {
            it.text = message
        }
        binding.logoutIcon.text = getString(R.string.icon_info)

        binding.cancelButton.let {
            // The shared layout has a cancel button, hidden here so OK is the only choice; its
            // listener only closes the dialog.
            it.visibility = View.GONE
            it.setOnClickListener { dialog.dismiss() }
        }
        binding.okButton.let {
            it.setOnClickListener {
                // The dialog closes before the callback runs, so anything onOk opens appears after
                // this dialog has gone.
                dialog.dismiss()
                onOk?.invoke()
            }
        }
        // Hides the status and navigation bars over the dialog window; a swipe shows them only for
        // a moment.
        dialog.window?.decorView?.let {
            ViewCompat.getWindowInsetsController(it)?.let { insetsController ->
                insetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
