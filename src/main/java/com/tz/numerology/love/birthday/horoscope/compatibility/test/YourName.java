/*
 * First data-entry screen: it asks for the user's name and then opens DateOfBirth. On Next, a name
 * that contains any digit is rejected with a toast. Any other name is saved as "username" in the
 * "UserDetails" preferences, after which an empty name shows an alert and a non-empty one starts
 * DateOfBirth. onCreate also sets fonts, a rotating decorative image and banner and native ads,
 * and the lifecycle methods forward to the ad helper and IronSource. Back marks exitbool and sends
 * the whole task to the background.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

public class YourName extends AppCompatActivity {

    Button yourNameNextButton;
    EditText yourNameEditText;
    TextView text;
    TextView names;
    String yourName;
    Context context;
    /**
     * This is static, so once back sets it, it stays true for as long as the process lives, across
     * all instances of this screen.
     */
    static Boolean exitbool = false;
    /**
     * Both the preferences and the editor are static but are reassigned on every onCreate, so the
     * most recently created instance sets them.
     */
    static SharedPreferences sharedPreferencesForUserDetails;
    DataBaseHelper dataBaseHelper ;
    Typeface face1;
    Typeface face2;
    static SharedPreferences.Editor editor;
    GeneralFunctions generalFunctions;
    ImageView animatedImageView;
    int screenWidth;
    int screenHeight;
    Activity activity;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yourname);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.context = this;
        this.activity = this;
        this.animatedImageView = this.findViewById(R.id.animated_image);
        this.yourNameNextButton = this.findViewById(R.id.yournamenext);
        this.yourNameEditText = this.findViewById(R.id.your_name_text);
        this.text = this.findViewById(R.id.text);
        this.names = this.findViewById(R.id.names);
        this.face1 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf");
        this.face2 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Bold.ttf");
        this.yourNameEditText.setTypeface(this.face1);
        this.yourNameNextButton.setTypeface(this.face2);
        this.text.setTypeface(this.face1);
        this.names.setTypeface(this.face2);
        this.sharedPreferencesForUserDetails = this.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferencesForUserDetails.edit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.animatedImageView = this.findViewById(R.id.animated_image);
        // This uses the same sizing as the time-of-birth screen: a square one screen-width wide,
        // with half of it moved above the top edge by the negative margin.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(screenWidth,screenWidth);
        layoutParams.setMargins(0,-(screenWidth/2),0,0);
        animatedImageView.setLayoutParams(layoutParams);
        Animation rotateAnimation = AnimationUtils.loadAnimation(activity,R.anim.rotate_image);
        animatedImageView.startAnimation(rotateAnimation);

        this.yourNameNextButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                yourName = yourNameEditText.getText().toString();
                // The name is saved before the empty check. An empty name has no digits, so it
                // passes validation, is stored as "", and then only the alert is shown.
                if (ValidateName(yourName)) {
                    editor.putString("username", yourName);
                    editor.apply();

                    if (yourName.isEmpty()) {
                        generalFunctions = new GeneralFunctions();
                        generalFunctions.showAlertDialog(context, "Please enter your name");
                    } else {
                        Intent intent = new Intent(YourName.this, DateOfBirth.class);
                        startActivity(intent);
                        // Passing 0,0 switches off the transition animation into DateOfBirth.
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // The toast text says "Number", but any character that Character.isDigit
                    // accepts triggers it.
                    Toast.makeText(activity,"Number is not allowed in Name",Toast.LENGTH_LONG).show();
                }
            }
        });

        FrameLayout adContainerView = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adContainerView, fl_adplaceholder);
    }

    /**
     * Checks every character and returns false if any one is a digit, including non-Latin digits.
     * For example, "Ann2" gives false, while "Ann" and "" give true.
     */
    private boolean ValidateName(String yourName) {

        char[] chars = yourName.toCharArray();
        boolean status = true;
        for (char c : chars) {
            if (Character.isDigit(c)) {
                status = false;
            }
        }
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Unlike the time-of-birth screen, this screen makes no interstitial calls. Only the
        // banner helper and IronSource are resumed.
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {

        // The banner helper is paused before super.onPause(), and IronSource is paused after it.
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {

        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Leaving the app here: the splash shows the exit interstitial when it next resumes.
        exitbool = true;
        super.onBackPressed();
        // After the default back handling, the whole task is moved to the background instead of
        // only this activity being closed.
        moveTaskToBack(true);
    }
}
