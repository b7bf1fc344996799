/*
 * Shows the available sign-in providers and routes each tap through the navigation graph. The
 * internal option opens the email and password login screen. The self-service and identity options
 * both use the same external-auth action, differing only in the ExternalAuthProvider argument
 * passed with it.
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.databinding.FragmentSignupProvidersBinding
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider

class SignupProviderFragment : BaseFragment<FragmentSignupProvidersBinding>() {

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSignupProvidersBinding = FragmentSignupProvidersBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.internalProv.root.setOnClickListener {
            findNavController().navigate(SignupProviderFragmentDirections.actionSignupProviderFragmentToSignupLoginFragment())
        }
        // Only the internal option has its elevation set to zero here. The other two options'
        // elevation is left as the layout defines it.
        binding.internalProv.root.elevation = 0f

        binding.selfserviceProv.root.setOnClickListener {
            // The enum value travels as the navigation argument. It is the only thing that tells
            // the shared destination which provider was chosen, here SOLVILOR and below IDENTITY.
            findNavController().navigate(
                SignupProviderFragmentDirections.actionSignupProviderFragmentToExternalAuth(
                    ExternalAuthProvider.SOLVILOR
                )
            )
        }

        binding.identityProv.root.setOnClickListener {
            findNavController().navigate(
                SignupProviderFragmentDirections.actionSignupProviderFragmentToExternalAuth(
                    ExternalAuthProvider.IDENTITY
                )
            )
        }
    }

}
