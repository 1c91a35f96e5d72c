/*
 * Turns a layout id and the view inflated from it into that layout's generated binding class.
 * DataBindingUtil.bind sends every binding request here, including the ones mapBindings makes for
 * included layouts. A known layout is bound only when its root's tag matches it; otherwise the
 * request is refused.
 */
package androidx.databinding;

import android.view.View;

import com.lantatra.utilvpn.R;
import com.lantatra.utilvpn.databinding.ActivityConnectionBindingImpl;
import com.lantatra.utilvpn.databinding.ActivityServerListBindingImpl;
import com.lantatra.utilvpn.databinding.ContentServerListBindingImpl;
import com.lantatra.utilvpn.databinding.HolderServerListItemBindingImpl;

/**
 * The app's layout-to-binding map, as the data-binding build generates it: each layout's root must
 * carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A null tag, or one that is not a String, fails every equals check below and so reaches the
    // exception.
    Object tag = view.getTag();
    switch (layoutId) {
      case R.layout.activity_connection:
        if ("layout/activity_connection_0".equals(tag)) return new ActivityConnectionBindingImpl(component, view);
        break;
      case R.layout.activity_server_list:
        if ("layout/activity_server_list_0".equals(tag)) return new ActivityServerListBindingImpl(component, view);
        break;
      case R.layout.content_server_list:
        if ("layout/content_server_list_0".equals(tag)) return new ContentServerListBindingImpl(component, view);
        break;
      case R.layout.holder_server_list_item:
        if ("layout/holder_server_list_item_0".equals(tag)) return new HolderServerListItemBindingImpl(component, view);
        break;
      // A layout with no binding class gives null rather than an error.
      default:
        return null;
    }
    // Reached only by a known layout whose root has the wrong tag: activity_connection inflated
    // with the tag "binding_1" breaks out of its case to here.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }
}
