/*
 * Lists USSD entries as rows of name and code, each with a call button. Tapping the button asks
 * for confirmation in a dialog, and only the Yes button places a call to that row's code through
 * an ACTION_CALL intent. The list given to the constructor is kept by reference, not copied.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantarel.mobilenumbertracker.R;

import java.util.ArrayList;
import java.util.List;

public class UssdCodeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private List<UssdEntry> items = new ArrayList<>();

    public UssdCodeAdapter(Context context, ArrayList<UssdEntry> entries) {
        this.context = context;
        this.items=entries;
    }

    @Override
    public UssdEntry getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_quotes_list, viewGroup, false);
        }

        TextView name = v.findViewById(R.id.tv_name);
        TextView code = v.findViewById(R.id.tv_code);
        ImageView callBtn = v.findViewById(R.id.callBtn);

        name.setText(items.get(position).getName());
        code.setText(items.get(position).getCode());


        callBtn.setOnClickListener(new View.OnClickListener() {
            // ACTION_CALL needs the CALL_PHONE permission to be granted beforehand. MainActivity
            // requests it when the app starts, and the annotation only silences lint.
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setMessage("Are you sure you want to call this number?");


                    alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#008000'>Yes</font>"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uri.encode escapes the '#' that ends most USSD codes, which would
                            // otherwise start the URI fragment and cut the dialled string; '*' is
                            // left as is. For example "*121#" becomes "tel:*121%23". The position
                            // is the one captured when the row was bound.
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(items.get(position).getCode())));
                            context.startActivity(callIntent);
                        }
                    });

                    // A null listener lets No simply close the dialog without placing a call.
                    alertDialogBuilder.setNegativeButton(Html.fromHtml("<font color='#FF0000'>No</font>"), null);

                    alertDialogBuilder.show();


            }
        });

        return v;
    }
}
