// Stand-in for the AutoFlowLayout library (com.example.library, not served by any registry here): the adapter
// that gives AutoFlowLayout one view per item.
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract View getView(int position);
}
