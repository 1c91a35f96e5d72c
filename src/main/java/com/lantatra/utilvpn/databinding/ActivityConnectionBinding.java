/*
 * Gives typed access to the views of the activity_connection layout and holds the
 * ConnectionViewModel bound to it. Every static inflate and bind method ends in ViewDataBinding
 * with R.layout.activity_connection and returns the concrete subclass. That subclass's constructor
 * passes in the button, text view and toolbar already found in the view tree, and this constructor
 * stores each one once. The view model lives in a @Bindable field that the subclass fills through
 * setViewmodel and callers read through getViewmodel.
 */
package com.lantatra.utilvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantatra.utilvpn.R;
import com.lantatra.utilvpn.mmvc.connection.ConnectionViewModel;

public abstract class ActivityConnectionBinding extends ViewDataBinding {
  @NonNull
  public final Button selectionButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setViewmodel runs; getViewmodel returns whatever was last stored here, including
   * null.
   */
  @Bindable
  protected ConnectionViewModel mViewmodel;

  protected ActivityConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectionButton, TextView textView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionButton = selectionButton;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable ConnectionViewModel viewmodel);

  @Nullable
  public ConnectionViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers that never configured one still get a
    // binding; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the inflated views are added to root, when
    // false root only supplies layout parameters.
    return ViewDataBinding.<ActivityConnectionBinding>inflateInternal(inflater, R.layout.activity_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityConnectionBinding>inflateInternal(inflater, R.layout.activity_connection, null, false, component);
  }

  public static ActivityConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in must come from the
    // activity_connection layout.
    return (ActivityConnectionBinding)bind(component, view, R.layout.activity_connection);
  }
}
