/*
 * Runs a settings screen that lists two entries in a RecyclerView: a privacy policy link and an
 * ad-consent update. onCreate fills items, opens the MYPREFERENCE preferences, loads the OpenSans
 * typeface, reads the screen size and gets the consent object. The inner SettingsAdapter reads
 * these activity fields when it binds rows and when it builds the consent dialog. Choosing an
 * option in that dialog sets the consent status and requests a consent info update; only on
 * success is the choice recorded as two booleans. The lifecycle methods forward resume and pause
 * to IronSource, and start and stop to Flurry sessions.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Publisher IDs sent with every consent info update request made from the dialog.
     */
    String[] publisherIds;
    Typeface typeface;
    /**
     * The googleads_consent and googleads_consent_np flags written by the dialog are read back
     * here to decide which dialog button is highlighted.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Default display size in pixels; sw sets the padding of the dialog buttons.
     */
    int sw,sh;
    Activity activity;
    ConsentInformation consentInformation;
    private SettingsAdapter mAdapter;
    private RecyclerView recyclerView;
    public ArrayList<String> items;
    /**
     * Holds the most recent consent dialog so onDestroy can dismiss it. Each tap on the consent
     * row replaces it with a new dialog.
     */
    Dialog consentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        activity = this;
        // Replaces this thread's StrictMode policy with one that permits all operations. The
        // version check is true on every API level above GINGERBREAD.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The order matters: the adapter's click handler treats position 0 as the privacy policy
        // and position 1 as the consent update.
        items = new ArrayList<String>();
        items.add(getString(R.string.privacy_policy));
        items.add(getString(R.string.update_status));
        Log.e("AAAAAAAAAAAA",""+ items);


        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);


        }
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;

        // Consent state from the Consent SDK singleton, shared by both dialog buttons below.
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        publisherIds = new String[]{"pub-0000000000000000"};
        Log.e("AAAAAAAAAAAA", "***********"+consentInformation.isRequestLocationInEeaOrUnknown());

        recyclerView = findViewById(R.id.recycler_view);

        // The adapter keeps a reference to this same list object; it does not copy it.
        mAdapter = new SettingsAdapter(items);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }
//ironsource

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is resumed after super.onResume and paused before super.onPause, so its calls
        // fall inside the activity's resumed period.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }
    @Override
    public void onDestroy(){
        // A consent dialog still showing goes with the screen.
        if (consentDialog != null) consentDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A Flurry agent is built with the key from MyApplication on every start, and then a
        // session opens. onStop ends that session before super.onStop runs.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }
    @Override
    protected void onStop()
    {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * A non-static inner class, so it reads the activity's typeface, sw, editor, activity and
     * consent fields directly.
     */
    public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

        private ArrayList<String> arrlist;

        public SettingsAdapter(ArrayList<String> arrlist) {
            this.arrlist = arrlist;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView itemText;

            public MyViewHolder(View view) {
                super(view);
                itemText = view.findViewById(R.id.textsettings);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_items, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.itemText.setText(arrlist.get(position));
            holder.itemText.setTextColor(Color.WHITE);
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.itemText.setTypeface(typeface);
                holder.itemText.setTextSize(34);
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.itemText.setTypeface(typeface);
                holder.itemText.setTextSize(26);
            } else {
                holder.itemText.setTypeface(typeface);
                holder.itemText.setTextSize(18);

            }

            // The listener keeps the position it was bound with. That stays correct because
            // onCreate builds the list once.
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == 0){
                        Uri uri = Uri.parse("https://www.app-maker.example/privacy/");
                        Intent open_url = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(open_url);

                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Privacy_Policy",false, false);

                    }else if(position == 1){
                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Update_Consent",false, false);
                        // Each tap inflates a fresh dialog without a title. It is cancelable, so
                        // the back key closes it without touching the stored flags.
                        View dialog_lyt = View.inflate(activity, R.layout.consent_dialog, null);
                        final Dialog dialog = new Dialog(activity);
                        consentDialog = dialog;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(dialog_lyt);
                        dialog.setCancelable(true);

                        TextView txt1 = dialog.findViewById(R.id.displayads_text);
                        txt1.setTextColor(Color.BLACK);
                        txt1.setVisibility(View.GONE);

                        Button btn_lmore = dialog.findViewById(R.id.btn_lmore);
                        btn_lmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse("https://www.app-maker.example/privacy/");
                                Intent open_url = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(open_url);

                            }
                        });
                        btn_lmore.setVisibility(View.GONE);

                        Button btn_nonPersonalisedAds = dialog.findViewById(R.id.btn_np);

                        btn_nonPersonalisedAds.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status is set locally first and then an update is requested.
                                // The preference flags are written only if that update succeeds.
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Log.e("AAAAAAAAAAAA",""+consentInformation.getConsentStatus());
                                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                                    @Override
                                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                        // User's consent status successfully updated.
                                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus );
                                        // A non-personalised choice sets both flags to true. Each
                                        // commit writes to disk synchronously before returning.
                                        editor.putBoolean("googleads_consent_np",true);
                                        editor.commit();
                                        editor.putBoolean("googleads_consent",true);
                                        editor.commit();

                                        dialog.cancel();
                                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Update_Consent_NonPersonalised",false, false);
                                    }

                                    @Override
                                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                                        // On failure a toast asks for a connection and the dialog
                                        // closes; the stored flags keep their previous values.
                                        Toast.makeText(getApplicationContext(),"Please check your Internet Connection",Toast.LENGTH_LONG).show();
                                        dialog.cancel();

                                    }
                                });

                            }
                        });

                        Button btn_PersonalisedAds = dialog.findViewById(R.id.btn_p);

                        btn_PersonalisedAds.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                                Log.e("AAAAAAAAAAAA",""+consentInformation.getConsentStatus());
                                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                                    @Override
                                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                        // User's consent status successfully updated.
                                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus );
                                        // A personalised choice sets googleads_consent to true and
                                        // googleads_consent_np to false.
                                        editor.putBoolean("googleads_consent",true);
                                        editor.commit();
                                        editor.putBoolean("googleads_consent_np",false);
                                        editor.commit();

                                        dialog.cancel();
                                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Update_Consent_Personalised",false, false);
                                    }

                                    @Override
                                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                                        Toast.makeText(getApplicationContext(),"Please check your Internet Connection",Toast.LENGTH_LONG).show();
                                        dialog.cancel();
                                    }
                                });

                            }
                        });

                        // Button text follows the same size classes as the rows but is smaller: 32
                        // on xlarge, 24 on large and 18 otherwise.
                        if ((getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            btn_nonPersonalisedAds.setTypeface(typeface);
                            btn_nonPersonalisedAds.setTextSize(32);
                            btn_PersonalisedAds.setTypeface(typeface);
                            btn_PersonalisedAds.setTextSize(32);
                        } else if ((getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            btn_nonPersonalisedAds.setTypeface(typeface);
                            btn_nonPersonalisedAds.setTextSize(24);
                            btn_PersonalisedAds.setTypeface(typeface);
                            btn_PersonalisedAds.setTextSize(24);

                        } else {
                            btn_nonPersonalisedAds.setTypeface(typeface);
                            btn_nonPersonalisedAds.setTextSize(18);
                            btn_PersonalisedAds.setTypeface(typeface);
                            btn_PersonalisedAds.setTextSize(18);

                        }

                        // Padding is 7% of the screen width on every side. For sw = 1080 that is
                        // 75.6, which the int cast cuts to 75 pixels.
                        btn_PersonalisedAds.setPadding((int) (sw * 0.07), (int) (sw * 0.07), (int) (sw * 0.07), (int) (sw * 0.07));
                        btn_nonPersonalisedAds.setPadding((int) (sw * 0.07), (int) (sw * 0.07), (int) (sw * 0.07), (int) (sw * 0.07));
                        // Highlights the stored choice. When the np flag is false or was never
                        // stored, the personalised button gets the background; after a
                        // non-personalised choice, the non-personalised button gets it.
                        if(!sharedPreferences.getBoolean("googleads_consent_np",false)) {
                            btn_PersonalisedAds.setBackgroundResource(R.drawable.bgsettingsconsentads);
                        }else {
                            btn_nonPersonalisedAds.setBackgroundResource(R.drawable.bgsettingsconsentads);

                        }

                        // The dialog is not shown once the activity is finishing, because a dialog
                        // cannot attach to a window that is being torn down.
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Log.e("AAAAAAAAAAAA",""+arrlist.size());
            return arrlist.size();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow behaves like the back key. The item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
