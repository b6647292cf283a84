/*
 * Shows the favorite channel lists in a RecyclerView, in a fragment hosted by PlayerActivity,
 * whose component injects the view model factory. The PlayerViewModel is shared with the activity,
 * and its favoriteListUi flow feeds the adapter the lists and the active entry. Tapping cancel or
 * an item asks the activity to dismiss favorites, and an item also selects that list in the view
 * model.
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
import androidx.recyclerview.widget.LinearLayoutManager
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.databinding.FragmentFavoritesBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class FavoritesFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by activityViewModels<PlayerViewModel> { viewModelFactory }
    /**
     * Injection runs before super.onAttach, so the factory is set before the lazy viewModel is
     * first read.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as PlayerActivity).playerComponent.inject(this)
        super.onAttach(context)
    }

    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentFavoritesBinding get() = _binding!!

    companion object {
        const val TAG = "FavoritesBottomSheetFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.menuTitle.text = getString(R.string.favorites_title)
        binding.footer.cancelButton.setOnClickListener {
            (requireActivity() as PlayerActivity).dismissFavorites()
        }

        val favoriteListAdapter = FavoriteListAdapter().apply {
            // The activity dismisses favorites first, then the chosen list is selected in the
            // shared view model.
            onItemClick = { selectedItem ->
                (requireActivity() as PlayerActivity).dismissFavorites()
                viewModel.selectFavoriteChannelList(selectedItem)
            }
        }
        binding.recyclerView.apply {
            adapter = favoriteListAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.favoriteListUi.collect { list ->
                    favoriteListAdapter.setData(list.lists, list.active)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clears the binding so no view references outlive the destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
