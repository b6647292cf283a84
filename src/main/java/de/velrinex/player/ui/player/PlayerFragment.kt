/*
 * Hosts a vertical, page-snapping list of channel players inside PlayerActivity and keeps it in
 * step with the activity-scoped PlayerViewModel. Dependencies come from the activity's player
 * component before attach. View setup then wires a snap helper, a custom layout manager and the
 * adapter together. Page snaps become live-stream selections or restricted-swipe reports, and
 * adapter commands go to the activity. While the view is started, four flows drive scrolling,
 * swipe restriction, list data and the visible page.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider

import de.velrinex.player.PlayerActivity
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.models.PlayerCommand
import de.velrinex.player.data.models.StreamMode
import de.velrinex.player.databinding.FragmentPlayerBinding

import javax.inject.Inject

import kotlinx.coroutines.launch

class PlayerFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Shared with the activity scope; the factory is read lazily on first access, so viewModel
     * must not be touched before onAttach has injected it.
     */
    internal val viewModel: PlayerViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var playerManager: PlayerManager

    private var _binding: FragmentPlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null check.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        (requireActivity() as PlayerActivity).playerComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        val pagerSnapHelper = PlayerSnapHelper()
        val linearLayoutManager = PlayerLinearLayoutManager(requireActivity())
        val adapter = PlayerListAdapter(requireActivity(), playerManager)

        // Scrolling starts disabled and is switched by the mode collector below.
        linearLayoutManager.enableScrolling = false
        recyclerView.adapter = adapter
        recyclerView.layoutManager = linearLayoutManager
        pagerSnapHelper.attachToRecyclerView(recyclerView)
        // Receives the snapped position and whether swiping is restricted; a position with no item
        // is ignored. When restricted, the view model is told about the attempted live selection
        // instead of the item switching stream itself.
        pagerSnapHelper.onPage = { position, restricted ->
            val item = adapter.getItemForPosition(position)
            if (item != null) {
                if (restricted) {
                    viewModel.onRestrictedSwipe(StreamSelection.Live(item.channel))
                } else {
                    item.selectLiveStream(SelectionAction.SWIPED)
                }
            }
        }
        adapter.commandListener = object : PlayerCommandListener {
            override fun onCommand(command: PlayerCommand) {
                when (command) {
                    is PlayerCommand.EnterFullScreen -> {
                        (requireActivity() as PlayerActivity).onFullscreenChange(true)
                    }

                    is PlayerCommand.ExitFullscreen -> {
                        (requireActivity() as PlayerActivity).onFullscreenChange(false)
                    }

                    is PlayerCommand.Close -> {
                        requireActivity().finish()
                    }

                    is PlayerCommand.PiP -> {
                        (requireActivity() as PlayerActivity).enterPiP()
                    }

                    is PlayerCommand.ShowFavorites -> {
                        (requireActivity() as PlayerActivity).showFavorites()
                    }

                    is PlayerCommand.ShowMediaOptions -> {
                        (requireActivity() as PlayerActivity).showMediaOptions()
                    }

                    else -> { }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED; they are cancelled on
            // stop and relaunched on start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.mode.collect {
                        // Catchup mode locks the pager on the current channel; every other mode
                        // allows swiping.
                        linearLayoutManager.enableScrolling = it != StreamMode.CATCHUP
                    }
                }
                launch {
                    viewModel.isRestricted.collect {
                        pagerSnapHelper.isSwipeRestricted = it
                    }
                }
                launch {
                    viewModel.channelItems.collect {
                        adapter.setData(it)
                    }
                }
                launch {
                    // Catchup and live selections both yield their channel, while other selections
                    // leave the page unchanged. For example, with currentPos 3, a mapped position
                    // of 5 sets currentPos to 5 and scrolls there, but a mapped 3 or null does
                    // nothing. currentPos is set before scrolling so the snap helper's position
                    // matches the target.
                    viewModel.selectionAndChannelsUpdate.collect {
                        val result = when (it) {
                            is StreamSelection.Catchup -> it.channel
                            is StreamSelection.Live -> it.channel
                            else -> null
                        }
                        if (result != null) {
                            val nextPosition = adapter.mapItemToPosition(result, pagerSnapHelper.currentPos)
                            if (nextPosition != null && nextPosition != pagerSnapHelper.currentPos) {
                                pagerSnapHelper.currentPos = nextPosition
                                linearLayoutManager.scrollToPosition(nextPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The RecyclerView's link to the adapter is dropped before the binding is cleared, while
        // the view is still reachable.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PlayerFragment"
    }
}
