/*
 * Shows a confirmation dialog before a live channel is restarted or time-shifted, and passes the
 * user's answer to the player view model and to event tracking. The request kind and channel are
 * kept in the fragment arguments as a boolean and JSON, then decoded lazily into a
 * LiveModeRequest. OK marks the dialog approved and confirms the selection. Every dismissal then
 * logs OK or Cancel based on that flag and clears the pending request. Injection happens in
 * onAttach, so the factory exists before the view model is first read.
 */
package de.velrinex.player.ui.player

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.models.TrackingAction
import de.velrinex.player.data.models.ZattooChannel
import de.velrinex.player.databinding.DialogHintBinding
import javax.inject.Inject
import kotlinx.serialization.json.Json

class LiveModeDialogFragment() : DialogFragment() {
    companion object {
        const val TAG = "LiveModeDialogFragment"
    }

    /** The request is kept in the arguments, so a dialog the system recreates asks the same. */
    constructor(request: LiveModeRequest) : this() {
        val selection = when (request) {
            is LiveModeRequest.Restart -> request.selection
            is LiveModeRequest.Timeshift -> request.selection
        }
        // Only the channel is stored, so the selection is always rebuilt as StreamSelection.Live
        // when decoded.
        arguments = bundleOf("restart" to (request is LiveModeRequest.Restart),
            "channel" to Json.encodeToString(ZattooChannel.serializer(), selection.channel))
    }

    /** Decoded once, on first use. */
    val request: LiveModeRequest by lazy {
        val args = requireArguments()
        // Needs arguments written by the request constructor; without them requireArguments or the
        // !! throws.
        val selection = StreamSelection.Live(Json.decodeFromString(ZattooChannel.serializer(), args.getString("channel")!!))
        if (args.getBoolean("restart")) LiveModeRequest.Restart(selection) else LiveModeRequest.Timeshift(selection)
    }

    private var _binding: DialogHintBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: PlayerViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventManager: EventManager

    private var approved = false

    override fun onAttach(context: Context) {
        (requireActivity() as PlayerActivity).playerComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        // Reset so that a recreated dialog starts out unapproved.
        approved = false

        _binding = DialogHintBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()

        when (request) {
            is LiveModeRequest.Restart -> {
                binding.headline.text = getString(R.string.live_mode_dialog_restart_headline)
                binding.message.text = getString(R.string.live_mode_dialog_restart_message)
            }

            is LiveModeRequest.Timeshift -> {
                binding.headline.text = getString(R.string.live_mode_dialog_timeshift_headline)
                binding.message.text = getString(R.string.live_mode_dialog_timeshift_message)
            }
        }

        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        binding.okButton.setOnClickListener {
            approved = true
            dialog.dismiss()

            // Both kinds end in the same view model call; the kind only changes the texts set
            // above.
            when (val request = request) {
                is LiveModeRequest.Restart -> {
                    viewModel.didConfirmLiveSelection(request.selection)
                }
                is LiveModeRequest.Timeshift -> {
                    viewModel.didConfirmLiveSelection(request.selection)
                }
            }
        }

        // Keep the system bars hidden while the dialog is shown
        val window = dialog.window
        // With no window, the dialog is returned without hiding the bars.
        val windowInsetsController =
            ViewCompat.getWindowInsetsController(window?.decorView ?: return dialog)
        // Swiping shows the bars briefly, and they hide again on their own.
        windowInsetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancel, back, or a tap outside all leave approved false and are logged as Cancel.
        eventManager.notifyTrackingEvent(
            when (approved) {
                true -> TrackingAction.LiveModeDialogOkButton
                false -> TrackingAction.LiveModeDialogCancelButton
            }
        )
        // Runs on every dismissal, including after OK.
        viewModel.clearLiveSelectionRequest()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
