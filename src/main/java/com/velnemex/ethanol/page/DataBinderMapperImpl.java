/*
 * Maps layout IDs and tags to data-binding classes for this module and lists the mappers of the
 * modules it depends on. Its own tables contain no layouts. So both getDataBinder overloads return
 * null and getLayoutId returns 0, leaving real lookups to the mappers from collectDependencies.
 * The only BR name it knows is _all at 0, matching BR.
 */
package com.velnemex.ethanol.page;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // This module declares no data-binding layouts, so the lookup tables stay empty.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. With an empty table the tag check can never
    // fire, so every layoutId yields null.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array overload checks only the first view's tag. It skips the check for a null or empty
    // array before indexing.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and null for any other ID, which is what SparseArray.get gives for an
    // absent key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 fits the four dependency mappers exactly. Each call builds new instances of all
    // of them.
    ArrayList<DataBinderMapper> result = new ArrayList<>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velnemex.ethanol.common.DataBinderMapperImpl());
    result.add(new com.velnemex.ethanol.common.tv.DataBinderMapperImpl());
    result.add(new com.velnemex.ethanol.user.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
