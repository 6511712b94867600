/*
 * Builds one row per downloaded app for a ListView, pairing the app name and data amount at the
 * same index of two parallel arrays.
 */
package com.data.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows the app name and data amount of each download.
 */
public class DataAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] app_Name;
	private final String[] Price;
	Typeface tf;

	public DataAdapter(Activity context, String[] app_Name,
			String[] price) {
		// Only the price array is handed to ArrayAdapter, so the row count is price.length, and
		// app_Name needs at least that many entries.
		super(context, R.layout.datahistory_item, price);
		this.context = context;

		this.app_Name = app_Name;
		this.Price = price;

	}
	@SuppressLint("InflateParams")
    @Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call, and the passed-in view is not reused.
		View rowView = inflater.inflate(R.layout.datahistory_item, null,
				false);

		tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSansRegular.ttf");
		TextView txtTitle = (TextView) rowView.findViewById(R.id.dataAmount);
		TextView name = (TextView) rowView.findViewById(R.id.appName);
		name.setText(app_Name[position]);
		name.setTypeface(tf);
		name.setTextColor(Color.BLACK);


		// For example, a price of "50" shows as "You Get-50Mb".
		txtTitle.setText("You Get-" + Price[position]+"Mb");
		txtTitle.setTypeface(tf);
		txtTitle.setTextColor(Color.BLACK);

		return rowView;
	}

}
