/*
 * Binds one server list row: it keeps the ServerListItemViewModel and, on each rebind, puts the
 * model's server name into the serverName text view. Slot 0 is the root ConstraintLayout, slot 1
 * the serverName view (it has no entry in the id table) and slot 2 the image view. Two dirty bits
 * drive the work: setServerListItem sets 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock, then updates the text when either bit
 * was set.
 */
package com.lantatra.utilvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantatra.utilvpn.R;
import com.lantatra.utilvpn.mmvc.serverlist.ServerListItemViewModel;

public class HolderServerListItemBindingImpl extends HolderServerListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image view is looked up by id; serverName reaches slot 1 without an id entry.
        sViewsWithIds.put(R.id.image_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public HolderServerListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 entries: root at 0, serverName at 1, image view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderServerListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // serverName, the one view with a bound value, has its inflation tag cleared just like the
        // root.
        this.serverName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing any pending bits, so the next executeBindings reads the
                // model again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setServerListItem; any other id changes nothing and returns false.
        if (1 == variableId) {
            setServerListItem((ServerListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServerListItem(@Nullable ServerListItemViewModel ServerListItem) {
        // Bit 0x1 is set under the lock before the rebind request, so executeBindings sees the new
        // model; notifyPropertyChanged(1) tells listeners on this binding that the variable
        // changed.
        this.mServerListItem = ServerListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen in one locked step, so a setServerListItem arriving during the
            // rebind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServerListItemViewModel serverListItem = mServerListItem;
        String serverListItemServerName = null;

        // Mask 0x3 covers both the model bit and the full-invalidation bit; after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 = 0x2 is non-zero, so the name is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (serverListItem != null) {
                    // read serverListItem.serverName
                    serverListItemServerName = serverListItem.getServerName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Same mask as the read above, so text is pushed only when the model changed or
            // everything was invalidated.
            TextViewBindingAdapter.setText(this.serverName, serverListItemServerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
