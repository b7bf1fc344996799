/*
 * Turns a fragment_disag_home view tree into the typed view fields of FragmentDisagHomeBinding and
 * tracks a single dirty bit. The public constructor asks mapBindings to sort the tree into a
 * 12-slot array using the id table built in the static block. The private constructor casts each
 * slot into the base constructor, and invalidateAll then schedules a rebind. No value flows into
 * any view, so executeBindings only clears the bit.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_disag_home without any layout variables; it only hands out the views found by id.
 */
public class FragmentDisagHomeBindingImpl extends FragmentDisagHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 are positions in the array that mapBindings fills, and slot 0 is kept for
        // the root view, which is why the size passed below is 12 and not 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.swipeRefresh, 1);
        sViewsWithIds.put(lt.solvilor.app.R.id.scrollView, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.wrap, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.compose, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvPeriod, 5);
        sViewsWithIds.put(lt.solvilor.app.R.id.dataWrap, 6);
        sViewsWithIds.put(lt.solvilor.app.R.id.chart, 7);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeLabel, 8);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeList, 9);
        sViewsWithIds.put(lt.solvilor.app.R.id.noDataWrap, 10);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeModal, 11);
    }
    // views

    public FragmentDisagHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDisagHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast must match what the slot table put there. The
        // view with id chart, for instance, sits in bindings[7] and must be a DisagPieChart, or
        // construction throws ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (lt.solvilor.app.ui.disag.charts.DisagPieChart) bindings[7]
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[9]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (lt.solvilor.app.widget.NoData) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the plain tag on the root view; setRootTag then ties this binding to root.
        this.root.setTag(null);
        setRootTag(root);
        // Field initializers run right after super returns, so mDirtyFlags is all ones at this
        // point, and this call narrows it to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole binding pass. hasPendingBindings reports false
            // afterwards until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
