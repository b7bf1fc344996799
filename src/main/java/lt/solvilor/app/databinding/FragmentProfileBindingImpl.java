/*
 * Binds the profile screen layout. mapBindings fills 30 slots with the layout's views, the super
 * constructor takes typed views from those slots, and two include_profile_ids bindings, three
 * split-line includes and one progress include are bound from their slots. One long of dirty bits,
 * always read and written under synchronized(this), records what needs refreshing: 0x1 and 0x2
 * mark changes reported by incEso and incSolvilor, and 0x4 asks for their icons and titles to be
 * set from resources. invalidateAll sets 0x4 and schedules a rebind, and executeBindings consumes
 * the bits and then runs both includes.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 is the slot count and must match the size passed to mapBindings in the public
        // constructor; every index used below is under 30.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // The two include_profile_ids layouts sit inside the view in slot 3 and are bound into
        // slots 8 and 9. The super call casts these to incEso and incSolvilor.
        sIncludes.setIncludes(3, 
            new String[] {"include_profile_ids", "include_profile_ids"},
            new int[] {8, 9},
            new int[] {lt.solvilor.app.R.layout.include_profile_ids,
                lt.solvilor.app.R.layout.include_profile_ids});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.progressWrap, 7);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvFullName, 10);
        sViewsWithIds.put(lt.solvilor.app.R.id.imgProfileDecoBg, 11);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnLink, 12);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnDelete, 13);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnReset, 14);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnAddObject, 15);
        sViewsWithIds.put(lt.solvilor.app.R.id.rvObjects, 16);
        sViewsWithIds.put(lt.solvilor.app.R.id.contactsWrap, 17);
        sViewsWithIds.put(lt.solvilor.app.R.id.contactsToggleWrap, 18);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvcontactsToggleTitle, 19);
        sViewsWithIds.put(lt.solvilor.app.R.id.imgcontactsToggleIcon, 20);
        sViewsWithIds.put(lt.solvilor.app.R.id.contactsFormWrap, 21);
        sViewsWithIds.put(lt.solvilor.app.R.id.etEmail, 22);
        sViewsWithIds.put(lt.solvilor.app.R.id.etPhone, 23);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnSaveContacts, 24);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnPassword, 25);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnAgreementsAndSettings, 26);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnContact, 27);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnLogout, 28);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvVersion, 29);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView1;
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView11;
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Starts with every bit set, so the binding counts as dirty before the constructor finishes;
     * the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Hands the filled slot array to the private constructor; mapBindings must get the same
        // 30, sIncludes and sViewsWithIds built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field ids, which are the 0 and 1 that onFieldChange
        // dispatches on. Slot 7 is wrapped with IncludeProgressBinding.bind only when mapBindings
        // found a view there, and is null otherwise.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (lt.solvilor.app.databinding.IncludeProfileIdsBinding) bindings[8]
            , (lt.solvilor.app.databinding.IncludeProfileIdsBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , bindings[7] != null ? lt.solvilor.app.databinding.IncludeProgressBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the view tags that mapBindings used to locate these views; the root gets this
        // binding's tag from setRootTag below instead.
        this.formWrap.setTag(null);
        // Links both include bindings to this one as their container, so they are driven by this
        // binding's executeBindings.
        setContainedBinding(this.incEso);
        setContainedBinding(this.incSolvilor);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 4 to 6 hold split-line includes; each is bound only if a view was found, so these
        // fields may be null.
        this.mboundView1 = bindings[5] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView11 = bindings[6] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView2 = bindings[4] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.profileWrap.setTag(null);
        setRootTag(root);
        // Must come after every field is set, because it calls into incEso and incSolvilor and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so any pending 0x1 or 0x2 is dropped;
                // executeBindings runs both includes whatever the bits are, so nothing they would
                // trigger is lost.
                mDirtyFlags = 0x4L;
        }
        incEso.invalidateAll();
        incSolvilor.invalidateAll();
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock; the two includes are asked afterwards, outside
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incEso.hasPendingBindings()) {
            return true;
        }
        if (incSolvilor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both includes, so all three bindings share one lifecycle.
        incEso.setLifecycleOwner(lifecycleOwner);
        incSolvilor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is incEso and 1 is incSolvilor. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncEso((lt.solvilor.app.databinding.IncludeProfileIdsBinding) object, fieldId);
            case 1 :
                return onChangeIncSolvilor((lt.solvilor.app.databinding.IncludeProfileIdsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncEso(lt.solvilor.app.databinding.IncludeProfileIdsBinding IncEso, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1; any other field id returns false and
        // leaves the flags untouched.
        if (fieldId == lt.solvilor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncSolvilor(lt.solvilor.app.databinding.IncludeProfileIdsBinding IncSolvilor, int fieldId) {
        // Same rule as for incEso, but sets bit 0x2.
        if (fieldId == lt.solvilor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a change arriving while binding
            // runs sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x4 triggers the resource lookups. Example: after invalidateAll the snapshot is
        // 0x4, so icons and titles are set; if incEso later reports a change the snapshot is 0x1,
        // 0x1 & 0x4 is 0, and these four calls are skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.incEso.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), lt.solvilor.app.R.drawable.ic_eso));
            this.incEso.setTitle(getRoot().getResources().getString(lt.solvilor.app.R.string.profile_object_contract_no));
            this.incSolvilor.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), lt.solvilor.app.R.drawable.ic_solvilor));
            this.incSolvilor.setTitle(getRoot().getResources().getString(lt.solvilor.app.R.string.profile_selfservice_linked));
        }
        // Runs on every pass, whatever the bits, so each include applies its own pending values,
        // including any icon and title just set above.
        executeBindingsOn(incEso);
        executeBindingsOn(incSolvilor);
    }
    /* flag mapping
        flag 0 (0x1L): incEso
        flag 1 (0x2L): incSolvilor
        flag 2 (0x4L): null
    flag mapping end*/
}
