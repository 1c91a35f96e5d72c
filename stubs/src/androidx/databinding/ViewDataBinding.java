/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves: only the members that the generated binding classes and the app call.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = () -> {
        mPendingRebind = false;
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private ViewDataBinding mContainingBinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** No binding here observes LiveData, so the owner has nothing to drive. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** No property callbacks can be registered in this runtime, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Runs the pending bindings now; an included binding runs through the one that contains it. */
    public void executePendingBindings() {
        // Unlike the library, a call made while bindings are already running is not put off to a
        // later pass.
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Schedules one pass of the pending bindings on the main looper. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else if (!mPendingRebind) {
            mPendingRebind = true;
            // Posts through a Handler; the library waits for the next frame through Choreographer
            // instead.
            mHandler.post(mRebindRunnable);
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the tree under root and fills one slot a bound view: a tag "layout/<name>_N" or
     * "binding_N" gives slot N, else the view's id through viewsWithIds; an included layout's root
     * is bound to its own binding, which fills the slot that includes gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String
                && (((String) tag).startsWith("layout/") || ((String) tag).startsWith("binding_"))) {
            String name = (String) tag;
            // A suffix that is not a number throws here; the library checks for digits first and
            // leaves such a view unbound.
            index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
        } else if (viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = index >= 0 && includes != null ? includes.layouts[index] : null;
        children:
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (included != null && child.getTag() instanceof String) {
                for (int k = 0; k < included.length; k++) {
                    if (child.getTag().equals("layout/" + included[k] + "_0")) {
                        bindings[includes.indexes[index][k]] =
                                DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][k]);
                        continue children;
                    }
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds);
        }
    }

    /** The layouts included under each bound view group, by that group's slot. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
