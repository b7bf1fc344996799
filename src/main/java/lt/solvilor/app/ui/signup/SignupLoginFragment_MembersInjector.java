/*
 * Fills the dependency fields of a SignupLoginFragment. injectMembers first hands the modal
 * service to the base fragment's injector, then assigns mPrefs through injectMPrefs.
 */
package lt.solvilor.app.ui.signup;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

public final class SignupLoginFragment_MembersInjector implements MembersInjector<SignupLoginFragment> {
    private final Provider<ModalService> mModelServiceProvider;
    private final Provider<Prefs> mPrefsProvider;

    private SignupLoginFragment_MembersInjector(Provider<ModalService> provider, Provider<Prefs> provider2) {
        this.mModelServiceProvider = provider;
        this.mPrefsProvider = provider2;
    }

    /**
     * Factory for instances, since the constructor is private.
     */
    public static MembersInjector<SignupLoginFragment> create(Provider<ModalService> provider, Provider<Prefs> provider2) {
        return new SignupLoginFragment_MembersInjector(provider, provider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SignupLoginFragment signupLoginFragment) {
        // Each injection calls get on both providers, so every fragment receives the providers'
        // current results.
        BaseFragment_MembersInjector.injectMModelService(signupLoginFragment, this.mModelServiceProvider.get());
        injectMPrefs(signupLoginFragment, this.mPrefsProvider.get());
    }

    public static void injectMPrefs(SignupLoginFragment signupLoginFragment, Prefs prefs) {
        // A direct field write, which requires mPrefs to be reachable from this package.
        signupLoginFragment.mPrefs = prefs;
    }
}
