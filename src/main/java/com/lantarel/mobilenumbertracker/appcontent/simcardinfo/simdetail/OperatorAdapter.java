/*
 * Lists the operators as tappable rows that show a name and a logo. Tapping a row opens
 * DetailActivity with the row index as the "position" extra. That index is all DetailActivity
 * receives, so it depends on SimCardActivity's static operator list still being in place and in
 * the same order. The list given to the constructor replaces the empty default.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarel.mobilenumbertracker.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    List<SimOperator> operators = new ArrayList<>();

    class OperatorViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layoutMain;
        private final ImageView logoView;
        private final TextView nameView;

        public OperatorViewHolder(View view) {
            super(view);
            this.layoutMain = view.findViewById(R.id.layoutMain);
            this.logoView = view.findViewById(R.id.imgLogo);
            this.nameView = view.findViewById(R.id.txtName);
        }
    }

    public OperatorAdapter(Activity activity, List<SimOperator> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.operators = list;
    }

    @Override
    public int getItemCount() {
        return this.operators.size();
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OperatorViewHolder(this.inflater.inflate(R.layout.row_operator, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder operatorViewHolder, final int position) {
        operatorViewHolder.nameView.setText(this.operators.get(position).getName());
        operatorViewHolder.logoView.setImageResource(this.operators.get(position).getLogo());
        // Glide loads the same drawable resource id into the view and replaces the image set just
        // above when its request completes.
        Glide.with(this.activity).load(this.operators.get(position).getLogo()).into(operatorViewHolder.logoView);
        operatorViewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OperatorAdapter.this.activity, DetailActivity.class);
                // DetailActivity reads this key with getInt, so the key name and int type must
                // match there.
                intent.putExtra("position", position);
                OperatorAdapter.this.activity.startActivity(intent);
            }
        });
    }
}
