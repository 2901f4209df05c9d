/*
 * Shows the difficulty picker screen, where a persisted trial switch decides which game activity
 * opens and how the screen is styled. onCreate reads the switch state and the "key" counter from
 * shared preferences, styles the views, loads a banner ad and attaches listeners. Tapping easy,
 * moderate or hard advances the counter, stores a difficulty level of 3, 6 or 9 through
 * SharedPrefManager, then starts the regular or trial word-search activity depending on the
 * current trial flag. The toolbar menu, a share row and the back key lead to other screens, a
 * share chooser or an exit prompt.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Registers itself as the click listener for the three difficulty labels and the share row, so
 * every such tap goes through onClick below.
 */
public class ChooseDifficulty extends AppCompatActivity implements View.OnClickListener {

    AlertDialog dialog;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    TextView textViewEasy,textViewModerate,textViewHard,textViewTrial;
    SwitchCompat switchCompat;
    LinearLayout linearLayoutHead,linearShare;
    /**
     * Mirrors the switch; onClick reads it at tap time, so it must be updated whenever the switch
     * changes or the wrong game mode is launched.
     */
    boolean trial;
    Toolbar toolbar;
    ImageView imageViewClock;
    SharedPreferences pref,prefId;
    String applink="https://play.google.com/store/apps/details?id=com.ValneLia.WordCharactersSpeedSearchPuzzles";
    /**
     * In-memory copy of the stored counter; only values 0 and 1 lead to a write, so it never goes
     * above 2.
     */
    int rate=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_difficulty);

        // Opened before anything reads "key"; advanceRateCounter later reopens the same file by
        // name before writing.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to 0 when nothing is stored yet. advanceRateCounter compares against this
        // in-memory copy, not a fresh read.
        rate = pref.getInt("key", 0);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        linearLayoutHead=findViewById(R.id.linearHead);

        textViewEasy=findViewById(R.id.easy);
        textViewModerate=findViewById(R.id.moderate);
        textViewHard=findViewById(R.id.hard);
        imageViewClock=findViewById(R.id.imgClock);
        linearShare=findViewById(R.id.linearShare);

        textViewTrial = findViewById(R.id.tvTrial);
        switchCompat = findViewById(R.id.switchCom);
        textViewEasy.setOnClickListener(this);
        textViewModerate.setOnClickListener(this);
        textViewHard.setOnClickListener(this);
        linearShare.setOnClickListener(this);

        showAds();


        // The saved state is applied with setChecked before the change listener is attached, so
        // restoring it does not trigger a redundant write back to preferences.
        trial = SharedPrefManager.getInstance(getApplicationContext()).getSwitchState();
        switchCompat.setChecked(trial);
        // Off uses the plain track, the faded clock and curved_button backgrounds; on uses
        // track_a, the full clock and curved_button_trial, matching the listener's two branches.
        if (!trial) {

            switchCompat.setTrackResource(R.drawable.track);
            linearLayoutHead.setBackgroundResource(R.drawable.rep_pt2);
            textViewTrial.setTextColor(Color.WHITE);
            imageViewClock.setBackgroundResource(R.drawable.clock_fade);

            textViewEasy.setBackgroundResource(R.drawable.curved_button);
            textViewModerate.setBackgroundResource(R.drawable.curved_button);
            textViewHard.setBackgroundResource(R.drawable.curved_button);

        } else if (trial) {

            switchCompat.setTrackResource(R.drawable.track_a);
            linearLayoutHead.setBackgroundResource(R.drawable.rep_pt4);
            textViewTrial.setTextColor(Color.WHITE);
            imageViewClock.setBackgroundResource(R.drawable.clock);

            textViewEasy.setBackgroundResource(R.drawable.curved_button_trial);
            textViewModerate.setBackgroundResource(R.drawable.curved_button_trial);
            textViewHard.setBackgroundResource(R.drawable.curved_button_trial);

        }

        // Each toggle both persists the new state and restyles the screen; the styling here must
        // stay in step with the startup branches or the look will differ after a restart.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updated first so a tap right after toggling already routes to the matching
                // activity.
                trial = isChecked;
                SharedPrefManager.getInstance(getApplicationContext()).setSwitchState(isChecked);

                if (trial) {

                    switchCompat.setTrackResource(R.drawable.track_a);
                    linearLayoutHead.setBackgroundResource(R.drawable.rep_pt4);
                    textViewTrial.setTextColor(Color.WHITE);
                    textViewEasy.setBackgroundResource(R.drawable.curved_button_trial);
                    textViewModerate.setBackgroundResource(R.drawable.curved_button_trial);
                    textViewHard.setBackgroundResource(R.drawable.curved_button_trial);
                    imageViewClock.setBackgroundResource(R.drawable.clock);

                } else {

                    switchCompat.setTrackResource(R.drawable.track);
                    linearLayoutHead.setBackgroundResource(R.drawable.rep_pt2);
                    textViewTrial.setTextColor(Color.WHITE);
                    textViewEasy.setBackgroundResource(R.drawable.curved_button);
                    textViewModerate.setBackgroundResource(R.drawable.curved_button);
                    textViewHard.setBackgroundResource(R.drawable.curved_button);
                    imageViewClock.setBackgroundResource(R.drawable.clock_fade);

                }
            }
        });

    }

    // Advances the stored "key" counter in MyPref from 0 to 1 to 2, then leaves it.
    public void advanceRateCounter() {
        // Example: a stored 0 becomes 1 on the first difficulty tap and 2 on the second; any later
        // tap with rate at 2 writes nothing.
        if (rate==0) {
            pref = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate=1;
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate==1){
            pref = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate=2;
            editor.putInt("key", rate);
            editor.apply();
        }
    }

    /**
     * The banner starts with whatever visibility the layout gives it; the listener collapses it
     * with GONE on a load failure so it takes no space, and shows it again once an ad arrives.
     */
    private void showAds() {
        mAdView = findViewById(R.id.adView8);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the easy, moderate, hard and share views are wired to this listener, so any other
        // id falls through without effect.
        switch (v.getId()) {


            case R.id.easy:
                // The counter advances before the mode check, so it counts taps in both regular
                // and trial mode.
                advanceRateCounter();
                    if (!trial) {
                        // The level is saved before startActivity so the launched game can read
                        // it; easy stores 3, moderate 6 and hard 9 in either mode, and only the
                        // target class depends on trial.
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(3);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchRegularMode.class));
                    }
                    else {
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(3);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchTrialMode.class));

                    }
                break;


            case R.id.moderate:
                // Same flow as easy, with level 6; for example trial off leads to
                // WordSearchRegularMode with level 6 stored.
                advanceRateCounter();
                    if (!trial) {
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(6);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchRegularMode.class));
                    }
                    else {
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(6);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchTrialMode.class));
                    }
                break;

            case R.id.hard:
                // Same flow again with level 9, the highest of the three values.
                advanceRateCounter();
                    if (!trial) {
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(9);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchRegularMode.class));
                    }
                    else {
                        SharedPrefManager.getInstance(ChooseDifficulty.this).setDifficultyLvl(9);
                        startActivity(new Intent(ChooseDifficulty.this, WordSearchTrialMode.class));
                    }
                break;





            // Last case of the switch, so it needs no break.
            case R.id.linearShare:
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                // The body joins the app_name string resource with the store link held in applink;
                // subject and recipient are left empty.
                i.putExtra(android.content.Intent.EXTRA_TEXT, "Hey There,\nDid you try " + getResources().getString(R.string.app_name) + "?\nFind this at below link: " + applink);
                i.setType("text/plain");
                // createChooser lets the user pick any app that accepts plain text; if none can
                // handle it the exception is caught and a short toast is shown instead of
                // crashing.
                try {
                    startActivity(Intent.createChooser(i, "Perform action using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.first_menu, menu);

        // Items come from first_menu and are handled in onOptionsItemSelected below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // About and gifts open screens inside the app; the privacy entry hands a fixed web address
        // to whatever app handles ACTION_VIEW.
        switch (item.getItemId()) {
            case (R.id.about_us):
                startActivity(new Intent(ChooseDifficulty.this, AboutUs.class));
                break;
            case R.id.gift:
                startActivity(new Intent(ChooseDifficulty.this, GiftsAndOffers.class));
                break;
            case R.id.privacy_policy:

                Uri uri = Uri.parse("http://www.appmaker.example/privacy-policy.html");
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentWeb);

                break;
        }
        // Returns true for every item, including ids not listed in the switch, marking each
        // selection as consumed.
        return true;
    }


    @Override
    public void onBackPressed() {
        // The back key asks for confirmation; "Yes" calls moveTaskToBack(true), which sends the
        // whole task to the background instead of finishing this activity, and "No" has a null
        // listener, so the dialog just closes.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Want to Exit?")
                .setMessage("Are you sure you want to close the app?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                    }
                }).setNegativeButton("No", null)
                .show();
    }


}
