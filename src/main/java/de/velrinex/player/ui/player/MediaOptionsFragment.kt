/*
 * Shows the audio and subtitle choices from an activity-scoped view model as two lists of tappable
 * rows, and passes a tapped option to the view model's select. Dependencies come from the hosting
 * PlayerActivity's component before attach. The view binding exists only between onCreateView and
 * onDestroyView. Each state the view model emits while the view is at least STARTED rebuilds both
 * lists. Orientation decides whether the two sections are stacked vertically or placed side by
 * side.
 */
package de.velrinex.player.ui.player

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import de.velrinex.player.PlayerActivity
import de.velrinex.player.R
import de.velrinex.player.databinding.FragmentMediaOptionsBinding
import de.velrinex.player.databinding.ItemOptionListBinding
import kotlinx.coroutines.launch
import javax.inject.Inject

class MediaOptionsFragment : Fragment() {

    /**
     * Backing field for binding; it is null before onCreateView and after onDestroyView.
     */
    private var _binding: FragmentMediaOptionsBinding? = null

    /**
     * Scoped to the activity, so other users of that activity share this instance. The factory
     * lambda runs on first access, after onAttach has injected viewModelFactory.
     */
    private val viewModel: MediaOptionsViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Throws if read while _binding is null, so it is only usable during the view lifecycle.
     */
    internal val binding get() = _binding!!

    override fun onAttach(context: Context) {
        (requireActivity() as PlayerActivity).playerComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMediaOptionsBinding.inflate(inflater, container, false)
        // Applies the current orientation at inflation, because onConfigurationChanged reports
        // only later changes.
        updateLayoutOrientation(resources.configuration.orientation)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.footer.cancelButton) {
            text = getString(R.string.close)
            setOnClickListener { (requireActivity() as PlayerActivity).dismissMediaOptions() }
        }

        with (binding.audioMediaOptions) {
            val audioNotAvailable = notAvailable
            audioNotAvailable.titleLabel.text = getString(R.string.audio_not_available)
            val audioOptionsLayout = optionsLayout
            headerTextView.text = getText(R.string.audio)

            with (binding.subtitleMediaOptions) {
                val subtitleNotAvailable = notAvailable
                subtitleNotAvailable.titleLabel.text = getString(R.string.subtitles_not_available)
                val subtitleOptionsLayout = optionsLayout
                headerTextView.text = getText(R.string.subtitles)

                // Rows are keyed by their displayed label rather than by option. An option whose
                // label repeats an earlier one reuses that row instead of adding a second row.
                val audioItemViews = mutableMapOf<String, ItemOptionListBinding>()
                val subtitleItemViews = mutableMapOf<String, ItemOptionListBinding>()

                // Removes only the rows this map created, so the header and the not-available view
                // stay in the layout.
                fun MutableMap<String, ItemOptionListBinding>.clearItems(layout: LinearLayout) {
                    this.values.forEach {
                        layout.removeView(it.root)
                    }
                    this.clear()
                }

                fun MutableMap<String, ItemOptionListBinding>.refreshItems(
                        layout: LinearLayout,
                        items: List<OptionUi>,
                        selectedItem: OptionUi?) {
                    // For example, items [Off, Value("English")] with selectedItem equal to the
                    // English value give an "off" row and an "English" row, and only the second
                    // row shows its check icon.
                    items.forEach { optionUi ->
                        val text =
                                when (optionUi) {
                                    is OptionUi.Value -> optionUi.name
                                    is OptionUi.Off -> getString(R.string.off)
                                }
                        // Uses equals, so the check icon appears only if selectedItem compares
                        // equal to an entry in items.
                        val isSelected = optionUi == selectedItem
                        val view = this[text]
                        if (view != null) {
                            view.titleLabel.text = text
                            view.checkIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                        } else {
                            ItemOptionListBinding.inflate(layoutInflater, layout, false)
                                    .apply {
                                        titleLabel.text = text
                                        checkIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                                        // The listener captures this option. A tap only calls
                                        // select, and the check icon moves only when a later state
                                        // is collected below.
                                        root.setOnClickListener {
                                            viewModel.select(optionUi)
                                        }
                                        layout.addView(root)
                                        // Stores the new row under its label so a later item with
                                        // the same label finds it.
                                        this@refreshItems[text] = this
                                    }
                        }
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection stops when the view drops below STARTED and restarts at STARTED.
                    // Clearing at the start of each emission keeps rows from piling up when a
                    // state is delivered again.
                    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.stateUi.collect {
                            // Clearing before the when means any state other than Content leaves
                            // both lists empty, with the not-available views unchanged.
                            audioItemViews.clearItems(audioOptionsLayout)
                            subtitleItemViews.clearItems(subtitleOptionsLayout)
                            when (it) {
                                is MediaOptionsUi.Content -> {
                                    audioItemViews.refreshItems(audioOptionsLayout, it.audio, it.selectedAudio)
                                    subtitleItemViews.refreshItems(subtitleOptionsLayout, it.subtitles, it.selectedSubtitles)
                                    // The not-available label appears only when the option list is
                                    // empty. Otherwise it is removed from layout with GONE.
                                    audioNotAvailable.root.visibility = if (it.audio.isEmpty()) View.VISIBLE else View.GONE
                                    subtitleNotAvailable.root.visibility = if (it.subtitles.isEmpty()) View.VISIBLE else View.GONE
                                }
                                else -> Unit
                            }
                            // The scroll view's children have changed, so it is redrawn and
                            // measured again.
                            binding.scrollView.invalidate()
                            binding.scrollView.requestLayout()
                        }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutOrientation(newConfig.orientation)
    }

    private fun updateLayoutOrientation(orientation: Int) {
        with(binding) {
            val topDividerIndicator = header.topDivider
            val layout = mediaOptionsLayout
            val audioLayout = audioMediaOptions.root
            val subtitlesLayout = subtitleMediaOptions.root

            // Any other orientation value changes nothing here, but layout is still requested
            // below.
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    with(topDividerIndicator.layoutParams) {
                        width = resources.getDimensionPixelSize(R.dimen.menu_header_indicator_portrait)
                        topDividerIndicator.layoutParams = this
                    }
                    layout.orientation = LinearLayout.VERTICAL
                    // In the vertical arrangement each section takes full width with no margins.
                    with(LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1F)) {
                        setMargins(0, 0, 0, 0)
                        // Both sections share one LayoutParams instance.
                        audioLayout.layoutParams = this
                        subtitlesLayout.layoutParams = this
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    with(topDividerIndicator.layoutParams) {
                        width = resources.getDimensionPixelSize(R.dimen.menu_header_indicator_landscape)
                        topDividerIndicator.layoutParams = this
                    }
                    layout.orientation = LinearLayout.HORIZONTAL
                    val marginPadding = resources.getDimensionPixelSize(R.dimen.media_options_padding)
                    // A width of 0 with weight 0.5 on each section splits the row's horizontal
                    // space equally between audio and subtitles, after the side margins are
                    // applied.
                    with(LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0.5F)) {
                        setMargins(marginPadding, 0, marginPadding, 0)
                        audioLayout.layoutParams = this
                        subtitlesLayout.layoutParams = this
                    }
                }
            }
            topDividerIndicator.requestLayout()
            binding.root.requestLayout()
        }
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment holds no views after its view is destroyed, even
        // though the fragment instance can live on.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MediaOptionsFragment"
    }
}
