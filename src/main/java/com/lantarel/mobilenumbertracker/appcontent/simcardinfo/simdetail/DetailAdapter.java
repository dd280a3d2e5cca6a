/*
 * Binds one row per code of the chosen operator. The label comes from SimCardActivity.infoLabels
 * at the same index, and the code text comes from items. Each row's call button gets a
 * CallClickListener that holds this adapter and the row index. activity and items are
 * package-visible because the call listeners read them to show the dialog and build the number.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarel.mobilenumbertracker.R;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {
    Activity activity;
    private LayoutInflater inflater;
    String[] items;

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private final ImageView callButton;
        private final TextView descView;
        private final TextView titleView;

        public DetailViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txtTitle);
            this.descView = view.findViewById(R.id.txtdesc);
            this.callButton = view.findViewById(R.id.callBtn);
        }
    }

    public DetailAdapter(Activity activity, String[] codes) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = codes;
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DetailViewHolder(this.inflater.inflate(R.layout.item2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder detailViewHolder, int position) {
        // Labels and codes are matched by index, so items must not be longer than the six entries
        // of infoLabels or binding throws ArrayIndexOutOfBoundsException.
        detailViewHolder.titleView.setText(SimCardActivity.infoLabels[position]);
        detailViewHolder.descView.setText(this.items[position]);
        // A new listener is set on every bind, so a recycled view dials its current row, not the
        // one it first showed.
        detailViewHolder.callButton.setOnClickListener(new CallClickListener(this, position));
    }
}
