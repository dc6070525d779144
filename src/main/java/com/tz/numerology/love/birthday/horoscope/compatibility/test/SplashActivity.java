/*
 * Launch screen that starts the mobile ads SDK, counts app launches in preferences, asks for the
 * notification permission on newer Android versions and keeps showing an ad-consent dialog until
 * the user agrees. Get Started opens yourHoroscope when a stored name and date of birth both
 * exist, and YourName otherwise. A Handler poll waits for a MoreappsData parser to load a list of
 * other apps. Once every icon file decodes from internal storage, a horizontal RecyclerView of
 * shuffled icons appears. startRunnable and stopRunnable share the startbool flag, so the poll
 * runs at most once at a time and can be removed before the screen is left.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The "MYPREFERENCE" store holds the launch counter and the two consent flags; editor writes
     * to it with synchronous commit calls.
     */
    SharedPreferences sharedPreferences;
    ImageButton settingsbtn;
    Button getStarted;
    Activity activity;
    SharedPreferences.Editor editor;
    ConsentInformation consentInformation;
    String[] publisherIds;
    /**
     * Screen width in pixels, read in onCreate and used to size the consent button height.
     */
    int sw;
    Dialog dialogD;
    Typeface face1;
    ImageView animatedImageView;
    LinearLayout moreappsLayout;
    RecyclerView moreappsRecycler;
    MoreappsAdapter moreappsAdapter;
    /**
     * Indices into the parallel lists app_name, icon_name, app_link and campaign_name. The adapter
     * reads every position through this list, so shuffling it reorders the cells while the four
     * lists stay aligned.
     */
    ArrayList<Integer> moreapps;
    String userName,userdateOfBirth;
    static SharedPreferences.Editor editor1;
    /**
     * Static so that other classes can reach the "UserDetails" store; it is assigned in onCreate.
     */
    public static SharedPreferences sharedPreferencesForUserDetails;
    /**
     * Static, so it keeps its value across new instances of this activity within the same process;
     * the launch-counter blocks check it first.
     */
    public static boolean applaunched;

    private static final int REQUEST_CODE = 1234;
    String[] permissions;
    /**
     * Static and true once the permission is granted, so later onCreate calls in the same process
     * skip the request.
     */
    static boolean permission_post_notification;

    {
        // Instance initializer; it runs before onCreate, so permissions[0] is set when
        // requestpermissionnotification reads it.
        permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
    }

    /**
     * Runs only while the static flag is false and increments the stored count only while it is at
     * most 4, so the count stops at 5: a stored 4 becomes 5, and a stored 5 fails the check and
     * stays 5.
     */
    private void interstitialAppLaunch() {
        if (!applaunched) {
            applaunched = true;
            int value = sharedPreferences.getInt("applaunched",0);
            if(value <= 4)
            {
                editor.putInt("applaunched", ++value);
                editor.commit();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        settingsbtn = findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        getStarted = findViewById(R.id.get_started_button);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;

        sharedPreferencesForUserDetails = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        editor1 = sharedPreferencesForUserDetails.edit();


        animatedImageView = findViewById(R.id.all_in_one_symbol);
        consentInformation = ConsentInformation.getInstance(getApplicationContext());

        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;

        // app_name starts as an empty list from its field initializer, so on a fresh instance this
        // loop adds no indices; MoreAppsMethod fills them once the parser has data.
        moreapps = new ArrayList<>();
        for (int i = 0; i < app_name.size(); i++) {
            moreapps.add(i);
        }


        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // are not asked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!permission_post_notification)
                requestpermissionnotification();
        }


        moreappsLayout = findViewById(R.id.moreappsview);
        // Kept hidden until MoreAppsDisplayMethod finds that every icon decodes.
        moreappsLayout.setVisibility(View.GONE);

        moreappsRecycler = findViewById(R.id.moreapps_recycler);
        // showIconAds is static, so it is reset here; onResume then starts a fresh poll instead of
        // redisplaying data from an earlier instance.
        showIconAds = false;

        // Once per process, this increments the stored count with no upper bound.
        // interstitialAppLaunch, called next, then finds the flag already set.
        if (!applaunched) {
            applaunched = true;
            int value = sharedPreferences.getInt("applaunched",0);
            editor.putInt("applaunched", ++value);
            editor.commit();
            Log.e("interstitial", " Applaunched value ->"+sharedPreferences.getInt("applaunched", 0));
        }
        interstitialAppLaunch();
        Ads_Interstitial.INSTANCE.startRunnable();
        Ads_Interstitial.INSTANCE.loadExitInterstitialAds(this);
        Ads_Interstitial.INSTANCE.loadInterstitialAds(this);
        requestConsentUpdate();


        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the pending poll so the Handler stops posting while the next screen is
                // on top.
                stopRunnable();

                userName = sharedPreferencesForUserDetails.getString("username", "");
                userdateOfBirth = sharedPreferencesForUserDetails.getString("userdateofbirth", "");

                Log.e("birthdate",userdateOfBirth);

                // Missing keys read back as empty strings, so the user is sent to YourName unless
                // both values were saved.
                if (!userName.equals("") && !userdateOfBirth.equals("")) {
                    Bundle bundle = new Bundle();
                    // yourHoroscope receives the saved date under the "dateOfBirth" extra.
                    bundle.putString("dateOfBirth", userdateOfBirth);
                    Intent intent = new Intent(SplashActivity.this, yourHoroscope.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, YourName.class);
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        Log.e("onClick", "onClick SplashActivity");

        if (v.getId() == R.id.settingsbtn) {
            // parser is static and stays null until startRunnable first runs, hence the check
            // before closing it.
            if (parser != null) {
                parser.CloseParserMA();
            }
            stopRunnable();
            startActivity(new Intent(SplashActivity.this, SettingsActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(SplashActivity.this);

        // YourName's back sets the flag. It is cleared after one display so the exit interstitial
        // shows once per set.
        if(YourName.exitbool)
        {
            Ads_Interstitial.INSTANCE.loadExitInterstitialAds(this);
            Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
            YourName.exitbool = false;
        }


        // Redisplays the icons if a poll has already finished and indices exist. Otherwise the
        // poll starts only while app_link is still empty, meaning no data has been read yet;
        // startbool keeps it from starting twice.
        if (showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else if(app_link.size() <= 0) {
            startRunnable();
        }

        IronSource.onResume(this);
        // The consent check repeats on every resume, so the dialog returns until the user has
        // agreed.
        requestConsentUpdate();

    }

    @Override
    public void onPause() {
        IronSource.onPause(SplashActivity.this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Called after super so the activity closes even when the back press is handled further
        // up. Polling for the more-apps data ends with the screen.
        super.onBackPressed();
        stopRunnable();
        finish();
    }

    /**
     * If the permission is already granted, only the flag is set. Otherwise the system prompt
     * opens, and its answer arrives in onRequestPermissionsResult under REQUEST_CODE.
     */
    public void requestpermissionnotification()
    {
            if(ContextCompat.checkSelfPermission(this, permissions[0])==PackageManager.PERMISSION_GRANTED){

                permission_post_notification = true;
            }else{
                ActivityCompat.requestPermissions(this,permissions, REQUEST_CODE);
            }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == REQUEST_CODE){

            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                permission_post_notification = true;
            }else{
                permission_post_notification = false;
            }
        }
    }

    //**************************************************
    //            GDPR Consent
    //**************************************************
    public void requestConsentUpdate() {

        // "googleads_consent" becomes true only through I Agree. While it is false, the dialog
        // opens at once, before the asynchronous request answers; writing false stores the default
        // explicitly.
        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
            editor.putBoolean("googleads_consent", false);
            editor.commit();
            showConsentDialog();
        }
        // The callback arrives later and may call showConsentDialog again; that method returns
        // early while the dialog is showing.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));

                // When the status is UNKNOWN, a location in the EEA or an unknown location gets
                // NON_PERSONALIZED with the settings button shown. Any other location gets
                // PERSONALIZED with the button hidden. Both branches still open the dialog until
                // the user agrees.
                if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            showConsentDialog();
                        }
                        // "googleads_consent_np" true records that non-personalized ads were
                        // chosen.
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                        settingsbtn.setVisibility(View.VISIBLE);
                    } else {
                        settingsbtn.setVisibility(View.GONE);
                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);

                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            showConsentDialog();
                        }
                    }

                } else if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                        settingsbtn.setVisibility(View.VISIBLE);
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            showConsentDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // This runs right after the request is sent, not after its callback, so the button appears
        // from the stored flag alone.
        if (sharedPreferences.getBoolean("googleads_consent", false)) {
            settingsbtn.setVisibility(View.VISIBLE);
        }
    }

    public void showConsentDialog() {

        // requestConsentUpdate can call this twice in one run, once before the request and once in
        // its callback, and again on each resume; this guard keeps dialogs from stacking.
        if(dialogD!=null&&dialogD.isShowing())
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.consent_iagree, null);

        dialogD = new Dialog(this);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(view1);
        // Not cancelable, so back presses and outside taps leave it open; only I Agree with the
        // box checked closes it.
        dialogD.setCancelable(false);
        TextView displayads_text = dialogD.findViewById(R.id.displayads_text);
        displayads_text.setTextColor(Color.BLACK);
        displayads_text.setText(R.string.consent_msg);

        TextView displayads_text1 = dialogD.findViewById(R.id.displayads_text1);
        displayads_text1.setTextColor(Color.BLACK);
        displayads_text1.setText(R.string.consent_msg1);
        displayads_text1.setMovementMethod(LinkMovementMethod.getInstance());

        Button btn_l = dialogD.findViewById(R.id.btn_agree);
        final CheckBox checkBox = dialogD.findViewById(R.id.check);
        // Each tap on the box sets the button colour and clickability to match the checked state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {

                    btn_l.setBackgroundColor(getResources().getColor(R.color.consent));
                    btn_l.setClickable(true);
                } else {

                    btn_l.setBackgroundColor(getResources().getColor(R.color.grey1));
                    btn_l.setClickable(false);
                }
            }
        });

        btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is checked again here because the button's clickable state before
                // the first box tap comes from the layout.
                if (checkBox.isChecked()) {
                    // Both flags are stored as true, so the next requestConsentUpdate skips the
                    // opening dialog and shows the settings button.
                    editor.putBoolean("googleads_consent", true);
                    editor.commit();

                    editor.putBoolean("googleads_consent_np", true);
                    editor.commit();
                    consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentInformation.getConsentStatus());
                    dialogD.cancel();
                    FlurryAgent.logEvent("I Agree Button Clicked");

                }
            }
        });

        TextView displayads_text2 = dialogD.findViewById(R.id.displayads_text2);
        displayads_text2.setTextColor(Color.BLACK);

        // Larger screens get bigger text.
        if ((((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE))) {
            displayads_text.setTypeface(face1);
            displayads_text.setTextSize(32);
            displayads_text1.setTypeface(face1);
            displayads_text1.setTextSize(32);
            displayads_text2.setTypeface(face1);
            displayads_text2.setTextSize(28);
            btn_l.setTypeface(face1);
            btn_l.setTextSize(36);
            ViewGroup.LayoutParams params = btn_l.getLayoutParams();
            // The button height is a fraction of screen width: on a 1080-pixel-wide screen, 1080 *
            // 0.11 = 118.8, which the cast truncates to 118 px. The params are changed in place
            // before the dialog is shown.
            params.height = (int) (sw * 0.11);


        } else if ((((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE))) {
            displayads_text.setTypeface(face1);
            displayads_text.setTextSize(28);
            displayads_text1.setTypeface(face1);
            displayads_text1.setTextSize(28);
            displayads_text2.setTypeface(face1);
            displayads_text2.setTextSize(24);
            btn_l.setTypeface(face1);
            btn_l.setTextSize(30);
            ViewGroup.LayoutParams params = btn_l.getLayoutParams();
            params.height = (int) (sw * 0.13);

        } else {
            displayads_text.setTypeface(face1);
            displayads_text1.setTypeface(face1);
            displayads_text.setTextSize(13);
            displayads_text1.setTextSize(16);
            displayads_text2.setTypeface(face1);
            displayads_text2.setTextSize(11);
            btn_l.setTypeface(face1);
            btn_l.setTextSize(19);
            ViewGroup.LayoutParams params = btn_l.getLayoutParams();
            params.height = (int) (sw * 0.15);

        }

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialogD.show();
        }
    }

    //**************************************************
    //            GDPR Consent Finished
    //**************************************************


    //********************************************************
    //                MOREAPPS
    //*******************************************************

    private static boolean showIconAds = false;
    /**
     * Created with the activity on the main thread, so posted runs happen on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True while the poll is scheduled or running; startRunnable and stopRunnable check it.
     */
    private boolean startbool = false;

    // Polls the parser until the more-apps data is ready, then shows it.
    private Runnable pollMoreAppsData = new Runnable() {
        @Override
        public void run() {
            // The runnable posts itself again every 200 ms until the parser reports its data
            // ready.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(pollMoreAppsData, 200);
                showIconAds = false;
            } else {
                // Clears startbool before loading, so a later startRunnable can start a new poll.
                stopRunnable();
                MoreAppsMethod();
                showIconAds = true;
            }
        }
    };


    private void MoreAppsMethod() {
        try {
            // The parser's lists replace the fields; any exception is logged, and the display step
            // below still runs if indices exist.
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();

            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);

            // Appends indices 0 to size-1 for the apps just read.
            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }
            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the icon files before showing anything. x counts files that failed to open or read,
     * and y counts those that decoded to a bitmap. With 6 apps and 2 files missing, x = 2 and y =
     * 4: a new download is requested and the list stays hidden. If icon_name is shorter than
     * app_name, the method returns at the first missing index. A file that opens but does not
     * decode counts in neither.
     */
    private void MoreAppsDisplayMethod() {
        int x = 0;
        int y = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                Bitmap bm = null;
                File dirfile = null;
                try {
                    dirfile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                try (FileInputStream in = new FileInputStream(dirfile)) {
                    bm = BitmapFactory.decodeStream(in);
                }
                if (bm != null) {
                    y++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                x++;
            }
        }

        // x can rise at most once per app, so the upper bound always holds and the test comes down
        // to at least one failed file.
        if (x <= app_name.size() && x > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }

        // The list is shown only when every icon decoded.
        if (y == app_name.size()) {
            try {
                // Only the indices are shuffled; the four parallel lists keep their order.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA", "moreapps " + moreapps);
            moreappsAdapter = new MoreappsAdapter(app_name, icon_name);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moreappsRecycler.setLayoutManager(linearLayoutManager);
            moreappsRecycler.setAdapter(moreappsAdapter);
            moreappsLayout.setVisibility(View.VISIBLE);

        } else {
            Log.e("AAAAA", "Data incomplete");
        }

    }

    /**
     * removeCallbacks drops a pending post; a run already in progress still finishes.
     */
    public void stopRunnable() {
        if (startbool) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(pollMoreAppsData);
            startbool = false;
        }
    }

    private void startRunnable() {
        if (!startbool) {
            // Lifts StrictMode thread checks on the calling thread before the parser starts its
            // work.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            // A new parser is created on each start and replaces the static one.
            parser = new MoreappsData(SplashActivity.this);
            parser.getXMLString(SplashActivity.this, MyApplication.dataUrl(URL), "icon", 1, 0, 0, 0);
            // The first readiness check runs immediately; later checks follow every 200 ms.
            pollMoreAppsData.run();
        }
    }
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    private ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    private String URL =  "https://cdn.example/android/icon_xml/ZodiacSignCompatibilityTest.xml";
    /**
     * Static, so it is shared by every instance of this activity.
     */
    private static MoreappsData parser;
    /**
     * source and mediumicon are placed into the referrer of each icon link.
     */
    private String source="Allin1_Compatibility";
    private String mediumicon="Moreapps_AppIcons";


    public class MoreappsAdapter extends RecyclerView.Adapter<MoreappsAdapter.Holder> {

        private ArrayList<String> iconname;
        private ArrayList<String> appname;

        /**
         * Screen size is captured once, when the adapter is constructed.
         */
        private int screenHeight;
        private int screenWidth;


        public MoreappsAdapter(ArrayList<String> appname, ArrayList<String> iconname) {
            this.iconname = iconname;
            this.appname = appname;
            Resources resources = getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapp_item, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            try {
                Bitmap bm = null;
                File dirfile = null;
                // The position goes through moreapps to the shuffled index of the app.
                dirfile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), iconname.get(moreapps.get(position)));
                try (FileInputStream in = new FileInputStream(dirfile)) {
                    bm = BitmapFactory.decodeStream(in);
                }
                // Glide loads the decoded bitmap. A missing file is only logged, and the cell
                // still gets its link and click handler. Other exceptions return early and leave
                // the cell without a click handler.
                Glide.with(getApplicationContext()).load(bm).into(holder.moreappsImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The referrer is URL-encoded into one query parameter: %3D is "=" and %26 is "&".
            // With campaign "X" the cell opens the stored link followed by
            // "&referrer=utm_source%3DAllin1_Compatibility%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DX_Icon%26utm_campaign%3DX_Icon".
            // The stored link is left as it is, so binding the cell again adds nothing.
            final String link = app_link.get(moreapps.get(position)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(position)) + "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(position)) + "_Icon";
            // Each cell takes a third of the screen width, so three fit across and the rest scroll
            // horizontally.
            holder.moreappslinear.getLayoutParams().width = (screenWidth) / 3;

            holder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The analytics event records the name of the app at the shuffled index before
                    // the link opens.
                    MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", appname.get(moreapps.get(position)), false, false);
                    Uri uri = Uri.parse(link);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports six cells whatever the size of the lists.
            return 6;
        }

        /**
         * Holds the icon image and its container from the moreapp_item layout, so binding avoids
         * repeated view lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            ImageView moreappsImage;
            LinearLayout moreappslinear;

            public Holder(View itemView) {
                super(itemView);
                moreappsImage = itemView.findViewById(R.id.img1);
                moreappslinear = itemView.findViewById(R.id.moreapps_linear);
            }
        }
    }

}
