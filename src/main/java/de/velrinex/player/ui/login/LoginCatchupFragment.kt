/*
 * Shows the catch-up suggestions from the activity-scoped LoginViewModel in a list and closes
 * itself by popping the activity's back stack. Injection runs in onAttach through the
 * LoginActivity's loginComponent, before the viewModel delegate first reads viewModelFactory. A
 * picked item is handed to the host activity, which must implement LoginCatchupFragmentListener,
 * and then the fragment pops itself. The list follows the view model's catchup flow for as long as
 * the view is started.
 */
package de.velrinex.player.ui.login

import android.content.Context
import android.os.Bundle
import android.transition.TransitionInflater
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
import de.velrinex.player.LoginActivity
import de.velrinex.player.R
import de.velrinex.player.databinding.FragmentLoginCatchupBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class LoginCatchupFragment : Fragment() {

    private var _binding: FragmentLoginCatchupBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so this is the same LoginViewModel the LoginActivity and LoginFragment get,
     * and its catchup flow survives this fragment.
     */
    private val viewModel: LoginViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(R.transition.fade)
    }

    /**
     * Injection runs before super.onAttach and needs the host to be LoginActivity; any other host
     * throws a ClassCastException.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as LoginActivity).loginComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginCatchupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the background outside the list closes the fragment.
        binding.root.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val adapter = LoginCatchupAdapter(requireContext())
        adapter.onItemClick = {
            (requireActivity() as LoginCatchupFragmentListener).onCatchupSelected(it)
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireActivity())
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it falls
            // below, so no updates reach a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.catchup.collect {
                    // The spinner stays up while the lists are empty and is hidden by the first
                    // non-empty list; a later empty list does not show it again.
                    if (it.isNotEmpty()) {
                        binding.progressBar.visibility = View.GONE
                    }
                    adapter.setData(it)
                }
            }
        }
    }


    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
