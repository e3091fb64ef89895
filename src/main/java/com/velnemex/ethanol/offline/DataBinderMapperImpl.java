/*
 * Gives this module a data-binding mapper that resolves no layouts or ids itself and only points
 * the binding framework at two other mappers, returned by collectDependencies.
 */
package com.velnemex.ethanol.offline;

import android.util.SparseIntArray;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray emptyIntArray = new SparseIntArray(0);

    /**
     * Both getDataBinder overloads and convertBrIdToString ignore their arguments and return null,
     * and getLayoutId returns 0 for any tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list of two new mappers on every call; the capacity of 2 matches the two
        // adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.velnemex.ethanol.common.DataBinderMapperImpl());
        return result;
    }
}
