/*
 * Binds each zodiac icon and name pair to a grid cell and turns a tap into an Intent that carries
 * the chosen sign name. The target depends on static flags in CompatibilityTest: it is the user's
 * sign, the partner's sign or, when neither is pending, the horoscope screen started as a fresh
 * task. Every tap also sets ZodiacSignActivity.userSelectedZodiac.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class ZodiacSignGridViewAdapter  extends   RecyclerView.Adapter<ZodiacSignGridViewAdapter.ViewHolder> {
    private Context context;
    private final String[] zodiacSignNames;
    private final int[] zodiacSignIcon;

    /**
     * Both arrays are indexed by the same position, so the names array must be at least as long as
     * the icons array, or binding reads past the end of the names.
     */
    public ZodiacSignGridViewAdapter(Context context, int[] zodiacSignIcon, String[] zodiacSignNames) {
        this.context   = context;
        this.zodiacSignNames  = zodiacSignNames;
        this.zodiacSignIcon   = zodiacSignIcon;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {

        CardView card_view;
        TextView textView;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.zodiacSignIcon);
            textView = view.findViewById(R.id.zodiacSignName);
        }

    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.imageView.setImageResource(zodiacSignIcon[position]);
        holder.textView.setText(zodiacSignNames[position]);
        // The typeface is the static one loaded in ZodiacSignActivity.onCreate.
        holder.textView.setTypeface(ZodiacSignActivity.face1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The user flag is tested first, so when both flags are set the tap counts as the
                // user's sign.
                if(CompatibilityTest.isUserZodiacSignToSelect) {
                    Intent i = new Intent(context, CompatibilityTest.class);
                    i.putExtra("user_selected_zodiac_sign", zodiacSignNames[position]);
                    ZodiacSignActivity.userSelectedZodiac = true;
                    // Only the user branch sets usersign; the partner branch leaves it as it was.
                    ZodiacSignActivity.usersign=true;
                    context.startActivity(i);

                } else if(CompatibilityTest.isPartnerZodiacSignToSelect) {
                    Intent i = new Intent(context, CompatibilityTest.class);
                    i.putExtra("partner_selected_zodiac_sign", zodiacSignNames[position]);
                    ZodiacSignActivity.userSelectedZodiac = true;
                    context.startActivity(i);

                } else  {
                    Intent i= new Intent(context, yourHoroscope.class);
                    i.putExtra("user_selected_zodiac_sign",zodiacSignNames[position]);
                    // Clearing the task leaves the horoscope screen alone in the back stack, so
                    // pressing back from it does not return to this grid.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ZodiacSignActivity.userSelectedZodiac = true;
                    context.startActivity(i);

                }

            }
        });
    }

    @Override
    public   ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zodiac_sign_single, parent,false);
        return new ViewHolder(view) ;
    }

    @Override
    public int getItemCount() {
        return  zodiacSignIcon.length;
    }
}
