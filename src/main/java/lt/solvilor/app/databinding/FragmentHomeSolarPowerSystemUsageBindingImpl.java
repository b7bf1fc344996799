/*
 * Concrete binding for the usage screen. The static block maps each layout id to a slot, the
 * public constructor lets mapBindings collect the views into an array by slot, and the private
 * constructor casts each slot into the parent's fields. Beyond view lookup it keeps a single piece
 * of state: a bit set of dirty flags guarded by synchronized(this). invalidateAll marks the legend
 * dataset dirty, onFieldChange marks the legend object dirty, and executeBindings clears the
 * flags, pushes the SUPPLIED dataset into the included legend when needed, and then runs the
 * legend's own pending bindings. Invalidation, the pending check and the lifecycle owner are all
 * forwarded to the legend binding.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Views come from the mapBindings array by slot. Slot 0 is the root, 1 is legendWrap, 2 is the
 * included legend, and 3 to 28 are views with ids.
 */
public class FragmentHomeSolarPowerSystemUsageBindingImpl extends FragmentHomeSolarPowerSystemUsageBinding  {

    /**
     * Describes the single included layout: which slot hosts it and which slot its binding fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot. The root, legendWrap and the included legend have no entry
     * here and are placed by mapBindings through slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 29 slots cover indices 0 to 28. This count must equal the one passed to mapBindings in
        // the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // Slot 1 (legendWrap) contains the include whose binding goes into slot 2. The three
        // arrays run in parallel, with one element per include inside that parent.
        sIncludes.setIncludes(1, 
            new String[] {"component_home_solar_powe_plant_usage_marker_entry"},
            new int[] {2},
            new int[] {R.layout.component_home_solar_powe_plant_usage_marker_entry});
        sViewsWithIds = new SparseIntArray();
        // Slots must stay unique and below 29, and the casts in the private constructor rely on
        // the view type found at each slot.
        sViewsWithIds.put(R.id.coordinatorLayout, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.filtersWrap, 7);
        sViewsWithIds.put(R.id.togglePeriodButtonGroup, 8);
        sViewsWithIds.put(R.id.btnDay, 9);
        sViewsWithIds.put(R.id.btnWeek, 10);
        sViewsWithIds.put(R.id.btnMonth, 11);
        sViewsWithIds.put(R.id.btnYear, 12);
        sViewsWithIds.put(R.id.btnPeriodInterval, 13);
        sViewsWithIds.put(R.id.btnShowFilterCompose, 14);
        sViewsWithIds.put(R.id.swipeRefresh, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.dataLayoutWrap, 17);
        sViewsWithIds.put(R.id.tvPeriodTitle, 18);
        sViewsWithIds.put(R.id.chartViewWrap, 19);
        sViewsWithIds.put(R.id.tvKwhAxisLabel, 20);
        sViewsWithIds.put(R.id.chart, 21);
        sViewsWithIds.put(R.id.tvDataUpdateDisclaimer, 22);
        sViewsWithIds.put(R.id.composeUsageCardsWrap, 23);
        sViewsWithIds.put(R.id.usageTable, 24);
        sViewsWithIds.put(R.id.noDataWrap, 25);
        sViewsWithIds.put(R.id.tvSelectedValue, 26);
        sViewsWithIds.put(R.id.tvSelectedDate, 27);
        sViewsWithIds.put(R.id.tvSelectedDateDuplicate, 28);
    }

    public FragmentHomeSolarPowerSystemUsageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 29-entry Object array indexed by the
        // slots assigned above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSolarPowerSystemUsageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observed local field 0
        // (suppliedLegend) handled in onFieldChange. Each cast reads the slot the static block
        // assigned; for example, btnDay is slot 9 and chart is slot 21, so changing a slot there
        // needs the matching edit here.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (lt.solvilor.app.widget.DateSelectBtn) bindings[13]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[12]
            , (com.github.mikephil.charting.charts.CombinedChart) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.compose.ui.platform.ComposeView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (lt.solvilor.app.widget.NoData) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (lt.solvilor.app.databinding.ComponentHomeSolarPowePlantUsageMarkerEntryBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (lt.solvilor.app.widget.MyMaterialButtonToggleGroup) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemTable) bindings[24]
            );
        // Clears the view tags on legendWrap and the root layout before the root tag is set below.
        this.legendWrap.setTag(null);
        this.root.setTag(null);
        // Registers the included legend as a child binding so the base class can route its changes
        // and rebinds through this one.
        setContainedBinding(this.suppliedLegend);
        setRootTag(root);
        // Sets the dataset flag so the first executeBindings pass gives the legend its dataset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full invalidate leaves only flag 0x2, the legend
                // dataset, which is the one bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock after the flag is set, so the nested binding marks its own state
        // dirty before the rebind is requested.
        suppliedLegend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock. The legend keeps its own flags, so pending work there counts
        // even when this binding's flags are zero.
        if (suppliedLegend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables of its own; neither the id nor the value is read.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included legend uses the same lifecycle owner as this binding.
        suppliedLegend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included legend; any other local id is reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeSuppliedLegend((lt.solvilor.app.databinding.ComponentHomeSolarPowePlantUsageMarkerEntryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuppliedLegend(lt.solvilor.app.databinding.ComponentHomeSolarPowePlantUsageMarkerEntryBinding SuppliedLegend, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and reports a change; the legend's other field ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so changes that arrive during binding set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 0x2 drives a setter. For example, after invalidateAll the flags are 0x2 and
        // the dataset is set to SUPPLIED; after a legend change the flags are 0x1, so the dataset
        // is not set again and only the legend's own bindings run.
        if ((dirtyFlags & 0x2L) != 0) {
            this.suppliedLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.SUPPLIED);
        }
        // Runs on every pass, whatever the flags, so the legend applies its pending bindings right
        // after this one.
        executeBindingsOn(suppliedLegend);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): suppliedLegend
        flag 1 (0x2L): suppliedLegend.dataset
    flag mapping end*/
}
