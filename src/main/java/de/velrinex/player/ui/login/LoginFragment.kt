/*
 * Switches between the login form and the logged-in message as the activity-scoped
 * LoginViewModel's userState changes, and sends typed credentials to viewModel.login. Injection
 * comes from LoginActivity's loginComponent in onAttach, and the view binding exists only between
 * onCreateView and onDestroyView.
 */
package de.velrinex.player.ui.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import de.velrinex.player.LoginActivity
import de.velrinex.player.R
import de.velrinex.player.databinding.FragmentLoginBinding
import de.velrinex.player.utils.hideKeyboard

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The login form while logged out, the user's name while logged in; the catch-up button opens the
 * suggestions over it.
 */
class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access through the injected factory and scoped to the activity, so it
     * outlives this fragment's view; viewModelFactory must be injected before that first access.
     */
    private val viewModel: LoginViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        (requireActivity() as LoginActivity).loginComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginButton.setOnClickListener {
            viewModel.login(binding.usernameField.text.toString(), binding.passwordField.text.toString())
            // hideKeyboard runs right after login is called; this listener does not wait for a
            // result.
            hideKeyboard()
        }

        binding.catchupButton.setOnClickListener {
            // add rather than replace keeps this fragment under the catch-up screen, and
            // addToBackStack lets Back remove it.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.frame, LoginCatchupFragment())
                .addToBackStack(null)
                .commit()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // binding is never touched after onDestroyView.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userState.collect { state ->
                    binding.loginForm.isVisible = state is LoginUserState.LoggedOut
                    binding.loggedInLayout.isVisible = state is LoginUserState.LoggedIn
                    if (state is LoginUserState.LoggedIn) {
                        binding.userInfoText.text = getString(R.string.logged_in_message, state.username)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be released while the fragment itself
        // stays.
        _binding = null
        super.onDestroyView()
    }
}
