/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves: maps a layout to the binding class generated for it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * The library's class also binds several roots at once and maps a tag to a layout id; this
     * stub has only this method.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
