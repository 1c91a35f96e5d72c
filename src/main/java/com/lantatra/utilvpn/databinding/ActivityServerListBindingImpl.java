/*
 * Connects the activity_server_list layout to its parent class and forwards binding work to the
 * included content_server_list binding. Static tables put the root in slot 0, the included binding
 * in slot 1, the toolbar in slot 2 and the back button in slot 3. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then on
 * contentServerList, so callers only deal with the outer binding. The included binding is watched
 * as local field 0, and a change to all of its properties sets dirty bit 0x1.
 */
package com.lantatra.utilvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lantatra.utilvpn.R;

public class ActivityServerListBindingImpl extends ActivityServerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 4 matches the bindings array; the include sits under view index 0 (the root), and
        // its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"content_server_list"},
            new int[] {1},
            new int[] {R.layout.content_server_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.backButton, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityServerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityServerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, used for the included binding as
        // field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (ContentServerListBinding) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, then invalidates the child too, so both layouts
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        contentServerList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either binding counts; this binding's flags are checked under its own
        // lock, the child's outside it.
        if (contentServerList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets lifecycle-aware expressions in the included layout observe
        // the same owner.
        contentServerList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentServerList((ContentServerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentServerList(ContentServerListBinding ContentServerList, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records that the included binding changed as a whole; returning true
                    // tells the caller a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a single property of the included binding does not mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the included binding runs its own pending work; this
        // layout has no expressions of its own.
        executeBindingsOn(contentServerList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
