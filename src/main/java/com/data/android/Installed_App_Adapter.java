/*
 * Binds offers to RecyclerView rows that show the app name, icon and mobile data used against the
 * offer's amount. For each row, onBindViewHolder reads that package's "mobile" usage from
 * DbHandler and compares it with the offer amount. Usage that exceeds the amount is shown capped
 * at the amount in red. Otherwise the actual usage is shown in black.
 */
package com.data.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.data.bean.Data_Info;
import com.data.bean.OfferMaster;
import com.data.db.DbHandler;
import com.data.util.AppController;

import java.text.DecimalFormat;
import java.util.List;

public class Installed_App_Adapter extends RecyclerView.Adapter<Installed_App_Adapter.MyViewHolder> {

    private List<OfferMaster> offerList;
    private Context context;
    /**
     * The image loader comes from the app-wide AppController singleton, and is fetched again at
     * bind time if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private int lastPosition = -1;
    Typeface tf;




    /**
     * View holder class
     * */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre;
        public TextView usage;
        public NetworkImageView thumbNail;

        /**
         * Each holder looks up its views once, so binding only sets their values.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            usage = (TextView) view.findViewById(R.id.year);
            thumbNail = (NetworkImageView) view.findViewById(R.id.img);
        }
    }


    public Installed_App_Adapter(Activity context, List<OfferMaster> offerList) {
        this.context = context;
        this.offerList = offerList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        // The font is loaded when holders are created. Since every bound holder was created first,
        // tf is set before onBindViewHolder reads it.
        tf = Typeface.createFromAsset(parent.getContext().getAssets(),
                "OpenSansRegular.ttf");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final OfferMaster offer = offerList.get(position);
        holder.title.setText(offer.getAppname());
        holder.title.setTypeface(tf);
        holder.title.setTextColor(Color.BLACK);

        DbHandler db = new DbHandler(context);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // Usage is looked up by package name in the "mobile" category. A null actual value counts
        // as 0 MB.
        Data_Info data = db.getDataByName(offer.getPackageName(), "mobile");
        String actual_mobile = data.getActual_data();
        float actual_data = 0;
        if (actual_mobile != null) {

            actual_data = Float.parseFloat(actual_mobile);
        }
        // Both values must parse as floats. For example, a usage of 300 against an offer of "250"
        // shows "250Mb Of 250Mb" in red.
        if (actual_data > Float.parseFloat(offer.getAmount())) {
            holder.usage.setText(offer.getAmount() + "Mb" + " Of " + offer.getAmount()
                    + "Mb");
            holder.usage.setTextColor(Color.RED);
            holder.usage.setTypeface(tf);

        } else {
            // At most two fraction digits, e.g. 120 used of 250 shows "120Mb Of 250Mb".
            holder.usage.setText(df.format(actual_data) + "Mb" + " Of " + offer.getAmount()
                    + "Mb");
            holder.usage.setTextColor(Color.BLACK);
            holder.usage.setTypeface(tf);
        }

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.thumbNail.setImageUrl(offer.getImageurl(), imageLoader);
    }


    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position itself is used as the stable id.
        return i;
    }

}
