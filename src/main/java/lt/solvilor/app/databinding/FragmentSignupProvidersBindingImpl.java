/*
 * Implements the provider chooser binding. It maps the layout's views into six slots, wires three
 * included provider bindings as contained children and fills each provider with a fixed icon,
 * title and description from resources. State lives in mDirtyFlags, a bit set guarded by
 * synchronizing on the instance: bits 0 to 2 mark a child change and bit 3 marks a full refresh.
 * invalidateAll sets the refresh bit and passes the call to the children. executeBindings
 * snapshots and clears the bits under the lock, applies the resources if bit 3 was set, then runs
 * each child's pending bindings.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.BR;

public class FragmentSignupProvidersBindingImpl extends FragmentSignupProvidersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots are 0 for the root, 1 for formWrap, 2 for progressWrap and 3 to 5 for the
        // included layouts. setIncludes(1, ...) places those three includes inside the view in
        // slot 1 and fills them into slots 3, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"include_signin_provider", "include_signin_provider", "include_signin_provider"},
            new int[] {3, 4, 5},
            new int[] {lt.solvilor.app.R.layout.include_signin_provider,
                lt.solvilor.app.R.layout.include_signin_provider, lt.solvilor.app.R.layout.include_signin_provider});
        sViewsWithIds = new android.util.SparseIntArray();
        // progressWrap is found by its id rather than through an include entry, and it lands in
        // slot 2.
        sViewsWithIds.put(lt.solvilor.app.R.id.progressWrap, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSignupProvidersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSignupProvidersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local fields, matching the three cases in onFieldChange. Slot 3
        // goes to selfserviceProv, 4 to identityProv and 5 to internalProv. progressWrap is
        // wrapped only when slot 2 holds a view; otherwise null is passed.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (lt.solvilor.app.databinding.IncludeSigninProviderBinding) bindings[4]
            , (lt.solvilor.app.databinding.IncludeSigninProviderBinding) bindings[5]
            , (bindings[2] != null) ? lt.solvilor.app.databinding.IncludeProgressBinding.bind((android.view.View) bindings[2]) : null
            , (lt.solvilor.app.databinding.IncludeSigninProviderBinding) bindings[3]
            );
        // Clears the tags these views carried once mapping has read them.
        this.formWrap.setTag(null);
        // Registers each included binding as a child of this one.
        setContainedBinding(this.identityProv);
        setContainedBinding(this.internalProv);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.selfserviceProv);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets bit 3, so the first executeBindings applies the provider resources.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending child bits are dropped in favor of
                // the full refresh. For example, flags of 0x3 become 0x8.
                mDirtyFlags = 0x8L;
        }
        selfserviceProv.invalidateAll();
        identityProv.invalidateAll();
        internalProv.invalidateAll();
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are read under the lock and the children are asked outside it. The
            // result is true when this binding or any child has work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selfserviceProv.hasPendingBindings()) {
            return true;
        }
        if (identityProv.hasPendingBindings()) {
            return true;
        }
        if (internalProv.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        selfserviceProv.setLifecycleOwner(lifecycleOwner);
        identityProv.setLifecycleOwner(lifecycleOwner);
        internalProv.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 map to internal, selfservice and identity; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInternalProv((lt.solvilor.app.databinding.IncludeSigninProviderBinding) object, fieldId);
            case 1 :
                return onChangeSelfserviceProv((lt.solvilor.app.databinding.IncludeSigninProviderBinding) object, fieldId);
            case 2 :
                return onChangeIdentityProv((lt.solvilor.app.databinding.IncludeSigninProviderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInternalProv(lt.solvilor.app.databinding.IncludeSigninProviderBinding InternalProv, int fieldId) {
        // Only a whole-object change (BR._all) marks a dirty bit; any other field id returns
        // false. For example, an _all change on the internal provider sets 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelfserviceProv(lt.solvilor.app.databinding.IncludeSigninProviderBinding SelfserviceProv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdentityProv(lt.solvilor.app.databinding.IncludeSigninProviderBinding IdentityProv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a change that arrives during the rest of
            // this method sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 3 applies the icons, titles and descriptions; bits 0 to 2 are cleared above and
        // trigger nothing more here. For example, after construction the flags are 0x8, so the
        // resources are set; a later child change gives 0x1 and only reaches the executeBindingsOn
        // calls.
        if ((dirtyFlags & 0x8L) != 0) {
                identityProv.setIcon(
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), lt.solvilor.app.R.drawable.ic_identity)
                    );
                identityProv.setTitle(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_identity_title)
                    );
                identityProv.setDesc(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_identity_desc)
                    );
                internalProv.setIcon(
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), lt.solvilor.app.R.drawable.ic_phone)
                    );
                internalProv.setTitle(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_internal_title)
                    );
                internalProv.setDesc(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_internal_desc)
                    );
                selfserviceProv.setIcon(
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), lt.solvilor.app.R.drawable.ic_selfservice)
                    );
                selfserviceProv.setTitle(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_selfservice_title)
                    );
                selfserviceProv.setDesc(
                    getRoot().getResources().getString(lt.solvilor.app.R.string.login_selfservice_desc)
                    );
        }
        // The children run after their values have been set, so the new icon and text reach their
        // views in this same pass.
        executeBindingsOn(selfserviceProv);
        executeBindingsOn(identityProv);
        executeBindingsOn(internalProv);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): internalProv
        flag 1 (0x2L): selfserviceProv
        flag 2 (0x4L): identityProv
        flag 3 (0x8L): null
    flag mapping end*/
}
