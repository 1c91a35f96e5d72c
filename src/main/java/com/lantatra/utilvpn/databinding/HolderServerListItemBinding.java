/*
 * Exposes the holder_server_list_item layout as an image view, a server name text view and a
 * ServerListItemViewModel variable. Each static inflate and bind method reaches ViewDataBinding
 * with R.layout.holder_server_list_item and returns the concrete subclass, which passes in the two
 * resolved views. The subclass implements setServerListItem: it stores the model in the @Bindable
 * field and schedules a rebind that copies the model's server name into serverName.
 * getServerListItem returns that field.
 */
package com.lantatra.utilvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantatra.utilvpn.R;
import com.lantatra.utilvpn.mmvc.serverlist.ServerListItemViewModel;

public abstract class HolderServerListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView serverName;

  /**
   * Null until setServerListItem runs; with a null model the next rebind passes a null string to
   * serverName.
   */
  @Bindable
  protected ServerListItemViewModel mServerListItem;

  protected HolderServerListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView serverName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.serverName = serverName;
  }

  public abstract void setServerListItem(@Nullable ServerListItemViewModel serverListItem);

  @Nullable
  public ServerListItemViewModel getServerListItem() {
    return mServerListItem;
  }

  @NonNull
  public static HolderServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the deprecated four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, the usual case for list
    // rows handed to a RecyclerView.
    return ViewDataBinding.<HolderServerListItemBinding>inflateInternal(inflater, R.layout.holder_server_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root gets no layout parameters from a container.
    return ViewDataBinding.<HolderServerListItemBinding>inflateInternal(inflater, R.layout.holder_server_list_item, null, false, component);
  }

  public static HolderServerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderServerListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from holder_server_list_item.
    return (HolderServerListItemBinding)bind(component, view, R.layout.holder_server_list_item);
  }
}
