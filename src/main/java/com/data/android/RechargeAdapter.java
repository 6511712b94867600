/*
 * Builds each row of the recharge history list from three parallel arrays, inflating a new
 * rechargehistory_item view and loading the font asset on every getView call.
 */
package com.data.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class RechargeAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] status;
    private final String[] amount;
    private final String[] time;
    Typeface tf,face;



    /**
     * The base adapter gets the amount array, so the row count is amount.length; status and time
     * are read at the same position and need at least that many entries.
     */
    public RechargeAdapter(Activity context,String[] rchStatus, String[] amount,String[] time) {
        super(context, R.layout.datahistory_item, amount);
        this.context = context;
        this.status = rchStatus;
        this.amount = amount;
        this.time = time;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.rechargehistory_item, null, false);
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSansRegular.ttf");
        TextView dataAmount=(TextView) rowView.findViewById(R.id.dataAmount);
        TextView rchTime=(TextView) rowView.findViewById(R.id.dateTime);
        TextView sts=(TextView) rowView.findViewById(R.id.status);

        dataAmount.setTypeface(face);
        rchTime.setText(time[position]);
        rchTime.setTypeface(tf);
        // An amount "20" is shown as "20Mb".
        dataAmount.setText(amount[position] + "Mb");
        dataAmount.setTypeface(tf);
        sts.setText(status[position]);
        sts.setTypeface(tf);
        return rowView;
    }
}
