package de.velrinex.player.ui.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import de.velrinex.player.PlayerActivity
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.databinding.FragmentChannelListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChannelListFragment : Fragment() {

    @Inject lateinit var eventManager: EventManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this instance is shared with the activity and its other
     * fragments. Reading it before injection throws, because the factory is lateinit.
     */
    internal val viewModel: PlayerViewModel by activityViewModels { viewModelFactory }

    private var _binding: FragmentChannelListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!

    companion object {
        private const val TAG = "ChannelListFragment"
    }

    /**
     * Injection runs before super.onAttach, so viewModelFactory is set before anything reads
     * viewModel.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as PlayerActivity).playerComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RecyclerView einrichten
        val recyclerView = binding.recyclerView
        val adapter = ChannelListAdapter(requireContext(), viewModel)

        // Befehls-Listener vom Adapter empfangen und an PlayerActivity weiterreichen
        adapter.commandListener = PlayerCommandListener { command ->
            when (command) {
                is PlayerCommand.PiP -> (requireActivity() as PlayerActivity).enterPiP()
                is PlayerCommand.Close -> (requireActivity() as PlayerActivity).finish()
                else -> { }
            }
        }
        // Shared across lifecycle restarts so the initial scroll happens only once per view
        var initialScrollDone = false
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled below STARTED and relaunched on each restart, so
            // channelItems is collected again each time.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe the primary data flow which contains the list of channels
                launch {
                    viewModel.channelItems
                        .collect { channels ->
                            adapter.setData(channels)
                        }
                }

                // Observe the selection data with a one-time listener for the initial scroll
                launch {
                    // initialScrollDone lives for this view only, so a recreated view scrolls once
                    // more.
                    viewModel.selectionAndChannelsUpdate.collect { selection ->
                        // Only proceed if we have a live selection and haven't done the initial scroll
                        if (selection is StreamSelection.Live && !initialScrollDone) {

                            // Find the adapter position of the selected channel
                            val position = adapter.getPositionForChannel(selection.channel)

                            // A null or -1 position leaves the flag false, so a later emission
                            // retries once the channel is in the adapter.
                            if (position != null && position >= 0) {
                                // Logic to scroll the RecyclerView so the selected card is centered
                                val cardHeight = 83.0
                                val containerHeight = recyclerView.height
                                val totalOffset = containerHeight - cardHeight
                                val scrollOffset = (totalOffset / 2).toInt()

                                (recyclerView.layoutManager as LinearLayoutManager)
                                    .scrollToPositionWithOffset(position, scrollOffset)

                                // Mark as done so this block never runs again
                                initialScrollDone = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Without an adapter the list recycles its rows, which cancels their collectors.
        binding.recyclerView.adapter = null
        // Drops the view reference, since the fragment can outlive its view.
        _binding = null
        super.onDestroyView()
    }
}
