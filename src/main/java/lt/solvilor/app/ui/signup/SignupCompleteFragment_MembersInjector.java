/*
 * Fills the dependency fields of a SignupCompleteFragment from two providers. injectMembers first
 * sets the modal service through the base fragment's injector, then sets mPrefs through
 * injectMPrefs.
 */
package lt.solvilor.app.ui.signup;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

public final class SignupCompleteFragment_MembersInjector implements MembersInjector<SignupCompleteFragment> {
    private final Provider<ModalService> mModelServiceProvider;
    private final Provider<Prefs> mPrefsProvider;

    private SignupCompleteFragment_MembersInjector(Provider<ModalService> provider, Provider<Prefs> provider2) {
        this.mModelServiceProvider = provider;
        this.mPrefsProvider = provider2;
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static MembersInjector<SignupCompleteFragment> create(Provider<ModalService> provider, Provider<Prefs> provider2) {
        return new SignupCompleteFragment_MembersInjector(provider, provider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SignupCompleteFragment signupCompleteFragment) {
        BaseFragment_MembersInjector.injectMModelService(signupCompleteFragment, this.mModelServiceProvider.get());
        injectMPrefs(signupCompleteFragment, this.mPrefsProvider.get());
    }

    public static void injectMPrefs(SignupCompleteFragment signupCompleteFragment, Prefs prefs) {
        // Writes the field directly, so mPrefs must stay visible to this package.
        signupCompleteFragment.mPrefs = prefs;
    }
}
