/*
 * Turns the two string arrays from CompatibilityTest into list rows and starts a result screen
 * when a row's card is tapped. A card tap first checks
 * CompatibilityTest.partnerZodiacSignNameString, then picks the result activity by row position. A
 * tap on the row view itself only reports its position to the ItemClickListener. Fonts and the
 * shared Bundle are read from CompatibilityTest's static fields, so that activity's onCreate must
 * have set them before rows are bound or tapped.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CompatibilityTestRecyclerViewAdapter extends RecyclerView.Adapter<CompatibilityTestRecyclerViewAdapter.ViewHolder> {

    private List<Integer> versionImages;
    private LayoutInflater mInflater;
    private CompatibilityTestRecyclerViewAdapter.ItemClickListener mClickListener;
    private String[] compatibilityTestName, compatibilityTestResult;
    Context context;

    // data is passed into the constructor
    CompatibilityTestRecyclerViewAdapter(Context context, String[] name, String[] result) {
        this.mInflater = LayoutInflater.from(context);
        this.compatibilityTestName = name;
        this.compatibilityTestResult = result;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public CompatibilityTestRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.compatibilitytest_recyclerview_row, parent, false);
        return new CompatibilityTestRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(CompatibilityTestRecyclerViewAdapter.ViewHolder holder, final int position) {
        // The bound position is captured by the card listener below, so each card launches the
        // screen for the row it was bound to.
        holder.compatibilityTestName.setText(compatibilityTestName[position]);
        holder.compatibilityTestName.setTypeface(CompatibilityTest.face2);
        holder.compatibilityTestResult.setText(compatibilityTestResult[position]);
        holder.compatibilityTestResult.setTypeface(CompatibilityTest.face1);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty partner name shows an alert and starts nothing, whatever row was
                // tapped.
                if (CompatibilityTest.partnerZodiacSignNameString.isEmpty()) {
                    new GeneralFunctions().showAlertDialog(context,"Please select partner's zodiac sign");
                }
                else {

                    if (position == 0) {
                        MyApplication.eventAnalytics.trackEvent("Category", "category", "marriage_compatibility", false, false);

                        Intent iactivity = new Intent(context, MarriageCompatibilityResult.class);
                        // Rows 0 to 2 reuse CompatibilityTest.bundle, which holds the names as
                        // they were when the partner sign was applied in that activity's onCreate.
                        iactivity.putExtras(CompatibilityTest.bundle);
                        context.startActivity(iactivity);
                    }
                    if (position == 1) {
                        MyApplication.eventAnalytics.trackEvent("Category", "category", "friendship_compatibility", false, false);
                        Intent iactivity = new Intent(context, FriendshipCompatibilityResult.class);
                        iactivity.putExtras(CompatibilityTest.bundle);
                        context.startActivity(iactivity);
                    }
                    if (position == 2) {
                        MyApplication.eventAnalytics.trackEvent("Category", "category", "love_compatibility", false, false);
                        Intent iactivity = new Intent(context, LoveCompatibilityResult.class);
                        iactivity.putExtras(CompatibilityTest.bundle);
                        context.startActivity(iactivity);
                    }
                    if (position == 3) {
                        MyApplication.eventAnalytics.trackEvent("Category", "category", "numerology_compatibility", false, false);
                        // Row 3 builds its own Bundle from the current static names, using the
                        // same two keys as the shared bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("userZodiacSignNameString", CompatibilityTest.userZodiacSignNameString);
                        bundle.putString("partnerZodiacSignNameString", CompatibilityTest.partnerZodiacSignNameString);
                        Intent iactivity = new Intent(context, NumerlogyCompatibilityTest.class);
                        iactivity.putExtras(bundle);
                        context.startActivity(iactivity);
                    }
                }
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Four rows with the arrays CompatibilityTest passes in.
        return compatibilityTestName.length;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView compatibilityTestName, compatibilityTestResult;
        LinearLayout card;

        ViewHolder(View itemView) {
            super(itemView);
            compatibilityTestName = itemView.findViewById(R.id.compatibilitytestName);
            compatibilityTestResult = itemView.findViewById(R.id.compatibilitytestResult);
            card = itemView.findViewById(R.id.card_view);
            // The row view gets this holder's listener, while the card inside it gets the
            // launching listener in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be -1 (NO_POSITION) while the list is being updated; the
                // listener receives that value as is.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        // end of view holder class
    }

    // allows clicks events to be caught
    void setClickListener(CompatibilityTestRecyclerViewAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
