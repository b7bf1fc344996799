/*
 * Implements the collapsible header binding with a dirty-bit mask, so each refresh touches only
 * views whose inputs changed. Setters store title, icon or open state, set their bit under the
 * lock, notify listeners and request a rebind. executeBindings takes and clears the mask, then
 * picks an expand-less or expand-more arrow from the open state and pushes the icon and title into
 * their views. The constructor maps four views into slots, clears their tags and invalidates
 * everything so the first pass draws all three values.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.solvilor.app.R;

public class IncludeCollapseBtnBindingImpl extends IncludeCollapseBtnBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; all four are found through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public IncludeCollapseBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root button layout, 1 the icon image, 2 the title text and 3 the toggle
        // arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeCollapseBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views, so they are free for other use.
        this.btnToggleTable.setTag(null);
        this.imgToggleTable.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is present in every update mask below, so all three views refresh on the
                // next pass.
                mDirtyFlags = 0x8L;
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
        // Ids 9, 5 and 7 are the ones the setters notify with; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (9 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (7 == variableId) {
            setIsOpen((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsOpen(@Nullable java.lang.Boolean isOpen) {
        this.mIsOpen = isOpen;
        synchronized(this) {
            // Marks the open-state bit 0x4 under the lock so executeBindings sees it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the mask under the lock keeps bits set by setters during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.Boolean isOpen = mIsOpen;
        boolean isOpenBoolean = false;
        android.graphics.drawable.Drawable imgToggleTableDrawable = null;

        // 0xc covers isOpen (0x4) and invalidate-all (0x8); for example, setIsOpen(true) alone
        // gives 0x4, which passes here but fails the icon (0xa) and title (0x9) tests, so only the
        // arrow changes.
        if ((dirtyFlags & 0xcL) != 0) {
            // a null isOpen counts as closed
            isOpenBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isOpen);
            if((dirtyFlags & 0xcL) != 0) {
                if(isOpenBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Open shows the expand-less arrow and closed shows expand-more; a null state, unboxed
            // to false, shows expand-more.
            if(isOpenBoolean) {
                    imgToggleTableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgToggleTable.getContext(), R.drawable.ic_expand_less);
            }
            else {
                    imgToggleTableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgToggleTable.getContext(), R.drawable.ic_expand_more);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgToggleTable, imgToggleTableDrawable);
        }
        // 0xa covers icon (0x2) and invalidate-all (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, icon);
        }
        // 0x9 covers title (0x1) and invalidate-all (0x8).
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 2 (0x4L): isOpen
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
