/*
 * Fills the dependency fields of a SignupRegisterFragment from two providers. injectMembers sets
 * the modal service through the base fragment's injector before assigning mPrefs with
 * injectMPrefs.
 */
package lt.solvilor.app.ui.signup;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.service.ModalService;

public final class SignupRegisterFragment_MembersInjector implements MembersInjector<SignupRegisterFragment> {
    private final Provider<ModalService> mModelServiceProvider;
    private final Provider<Prefs> mPrefsProvider;

    private SignupRegisterFragment_MembersInjector(Provider<ModalService> provider, Provider<Prefs> provider2) {
        this.mModelServiceProvider = provider;
        this.mPrefsProvider = provider2;
    }

    /**
     * The sole factory, since the constructor is private.
     */
    public static MembersInjector<SignupRegisterFragment> create(Provider<ModalService> provider, Provider<Prefs> provider2) {
        return new SignupRegisterFragment_MembersInjector(provider, provider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SignupRegisterFragment signupRegisterFragment) {
        // The base-class field is set first, then the subclass field. Each provider's get is
        // called once per injection.
        BaseFragment_MembersInjector.injectMModelService(signupRegisterFragment, this.mModelServiceProvider.get());
        injectMPrefs(signupRegisterFragment, this.mPrefsProvider.get());
    }

    public static void injectMPrefs(SignupRegisterFragment signupRegisterFragment, Prefs prefs) {
        // Assigns the field directly, so mPrefs must stay non-private and accessible from this
        // package.
        signupRegisterFragment.mPrefs = prefs;
    }
}
