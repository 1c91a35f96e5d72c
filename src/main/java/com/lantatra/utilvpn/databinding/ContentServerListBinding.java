/*
 * Gives typed access to the RecyclerView of the content_server_list layout, which
 * activity_server_list includes. Every inflate and bind factory ends in ViewDataBinding with
 * R.layout.content_server_list and returns the concrete subclass. That subclass's constructor
 * supplies the RecyclerView found in the view tree. The layout declares no variables.
 */
package com.lantatra.utilvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatra.utilvpn.R;

public abstract class ContentServerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView serverListRecyclerView;

  protected ContentServerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView serverListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The RecyclerView is only stored; this binding sets no adapter and no items on it.
    this.serverListRecyclerView = serverListRecyclerView;
  }

  @NonNull
  public static ContentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the deprecated four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return ViewDataBinding.<ContentServerListBinding>inflateInternal(inflater, R.layout.content_server_list, root, attachToRoot, component);
  }

  @NonNull
  public static ContentServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<ContentServerListBinding>inflateInternal(inflater, R.layout.content_server_list, null, false, component);
  }

  public static ContentServerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentServerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from content_server_list.
    return (ContentServerListBinding)bind(component, view, R.layout.content_server_list);
  }
}
