/*
 * Exposes the activity_server_list layout as typed fields: a back button, a toolbar and the
 * ContentServerListBinding of the included content layout. Every inflate and bind factory reaches
 * ViewDataBinding with R.layout.activity_server_list and returns the concrete subclass. That
 * subclass passes the resolved views and the included binding to this constructor. The layout
 * declares no variables, so nothing is set on this binding from outside.
 */
package com.lantatra.utilvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantatra.utilvpn.R;

public abstract class ActivityServerListBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ContentServerListBinding contentServerList;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityServerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ContentServerListBinding contentServerList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentServerList = contentServerList;
    // Registers the included binding as a child of this one, so its rebind requests are routed
    // through this binding instead of running on their own.
    setContainedBinding(this.contentServerList);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the deprecated overload takes an explicit component and does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views join root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityServerListBinding>inflateInternal(inflater, R.layout.activity_server_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityServerListBinding>inflateInternal(inflater, R.layout.activity_server_list, null, false, component);
  }

  public static ActivityServerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from activity_server_list.
    return (ActivityServerListBinding)bind(component, view, R.layout.activity_server_list);
  }
}
