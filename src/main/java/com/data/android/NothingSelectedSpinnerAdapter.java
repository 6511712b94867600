/*
 * Wraps another spinner adapter and shifts every position by one, so that position 0 is a prompt
 * row. Calls for position 1 and up are forwarded to the wrapped adapter at position - 1. Data
 * observers and the stable-id and emptiness queries go to the wrapped adapter unchanged. The
 * prompt cannot be picked from the drop-down, because isEnabled rejects position 0.
 */
package com.data.android;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Puts a prompt row, drawn from promptLayout, before the rows of adapter. While the prompt is
 * selected, Spinner.getSelectedItem() is null.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    private final SpinnerAdapter adapter;
    private final int promptLayout;
    private final LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int promptLayout, Context context) {
        this.adapter = adapter;
        this.promptLayout = promptLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return layoutInflater.inflate(promptLayout, parent, false);
        }
        // convertView is not passed on, so the wrapped adapter always gets null and builds a new
        // view; a recycled view could be the prompt layout.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The prompt is no choice: its drop-down row is empty
        if (position == 0) {
            return new View(parent.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        // One extra row for the prompt: a wrapped adapter of 3 items gives 4 rows, at positions 0
        // to 3.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 is the prompt's id, since the prompt has no item of its own.
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, which is why getView never hands a recycled view
        // to either side.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
