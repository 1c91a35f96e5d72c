/*
 * Wires the activity_connection layout to ActivityConnectionBinding. A static table maps the
 * toolbar, text view and selection button ids to slots 1 to 3, slot 0 holds the root
 * CoordinatorLayout, and the private constructor casts those slots into the parent. A single long
 * of dirty flags tracks pending work: invalidateAll sets it to 0x2 and requests a rebind, and
 * executeBindings only clears it, since no view value is read from the view model. setVariable
 * accepts only variable id 2, which it routes to setViewmodel.
 */
package com.lantatra.utilvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantatra.utilvpn.R;
import com.lantatra.utilvpn.mmvc.connection.ConnectionViewModel;

public class ActivityConnectionBindingImpl extends ActivityConnectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes cast in the private constructor; the array is
        // sized 4, so slots 0 to 3 are valid.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.selectionButton, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns a 4-entry array in which index 0 is the
        // root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag left on the root from inflation before setRootTag stores this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier pending bits are replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // True from construction until the first executeBindings, because the constructor
                // ends with invalidateAll.
                return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 2 changes nothing and returns false, telling the caller the variable
        // does not belong to this layout.
        if (2 == variableId) {
            setViewmodel((ConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ConnectionViewModel Viewmodel) {
        // Only stores the reference; no flag is set and no rebind is requested, which matches
        // executeBindings reading nothing from the model.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is registered and there is never
        // a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, rebinding reduces to marking the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
