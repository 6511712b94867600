/*
 * Shows a list of strings in the platform's single-line list item, and gives every row a framed
 * card background. It wraps the caller's list, so changes made there appear after
 * notifyDataSetChanged.
 */
package com.data.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MyCustomArrayAdapter extends ArrayAdapter<String> {
    private final Context context;

    private final ArrayList<String> value;

    public MyCustomArrayAdapter(Context context, ArrayList<String> value) {
        super(context, android.R.layout.simple_list_item_1, value);
        this.context = context;

        this.value = value;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter reuses convertView when given one, and writes the item's text into the
        // layout's text1 view.
        View view = super.getView(position, convertView, parent);
        // Show each row as a framed card
        view.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        return view;
    }
}
