/*
 * Builds the similar-trends binding and keeps its included card-title binding in step with it. The
 * constructor maps nine slots, with slot 1 holding the included layout's binding, and registers
 * header as a contained binding observed as local field 0. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on header, so the two are invalidated,
 * queried and rebound together. The card has no variables of its own.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSimilarTrendsBindingImpl extends ViewSimilarTrendsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(9) matches the nine slots. setIncludes for parent slot 0 places the
        // view_card_title_v1 include under the root and puts its binding into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_card_title_v1"},
            new int[] {1},
            new int[] {lt.solvilor.app.R.layout.view_card_title_v1});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.dataView, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvTrendTitle, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.changeIndicator, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.myHomeChart, 5);
        sViewsWithIds.put(lt.solvilor.app.R.id.similarHomeChart, 6);
        sViewsWithIds.put(lt.solvilor.app.R.id.noDataView, 7);
        sViewsWithIds.put(lt.solvilor.app.R.id.trendsOverlayBtn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewSimilarTrendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, header at 1, and the seven id-mapped views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewSimilarTrendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local-field count: header is watched as local field 0, the case that
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (lt.solvilor.app.widget.ChangeIndicator) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (lt.solvilor.app.databinding.ViewCardTitleV1Binding) bindings[1]
            , (lt.solvilor.app.ui.usage.ui.ProgressChart) bindings[5]
            , (eightbitlab.com.blurview.BlurView) bindings[7]
            , (lt.solvilor.app.ui.usage.ui.ProgressChart) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Registers header as contained in this binding, so a change in header can reach
        // onFieldChange here.
        setContainedBinding(this.header);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is this binding's own flag; flag 0 (0x1) belongs to header, which
                // is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, so waiting on this binding
        // also waits for the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so both bindings share one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (header) exists; any other id returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((lt.solvilor.app.databinding.ViewCardTitleV1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(lt.solvilor.app.databinding.ViewCardTitleV1Binding Header, int fieldId) {
        // 0 means every field of the included binding changed
        if (fieldId == 0) {
            // Sets flag 0 and returns true so a rebind is requested. A change to one specific
            // field of header returns false and marks nothing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both flags are cleared at once, since no expression here reads them.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings as part of this rebind, so both finish together.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
