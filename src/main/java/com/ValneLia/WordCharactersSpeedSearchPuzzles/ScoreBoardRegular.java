/*
 * Shows the results screen after a regular-mode round. It reads the round's score and
 * completed-word count from the launching intent and the difficulty level from SharedPrefManager.
 * It then shows the score with any word-count bonus, lights up to three stars, and saves the
 * bonus-inclusive total as the best score for level 3, 6 or 9 when it beats the stored one. Ads
 * and a rating prompt run through a stored int under "key". onCreate depends on its call order:
 * showAds must create the interstitial before the rating check uses it, and initViews plus the
 * three animations must be ready before showStarAndScore.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ScoreBoardRegular extends AppCompatActivity {
    TextView tvCurrentScore,tvBestScore,tvPlayAgain,tvHome;
    ImageView star1,star2,star3;
    LinearLayout linearShare,linearBestScore;
    Animation animation, animation2, animation3;
    InterstitialAd mInterstitialAd;
    int currentScore,currentLVL;
    /**
     * oldBestScore holds the stored best for the current level, read just before it is compared
     * with the new total.
     */
    int wordCompleted,oldBestScore;
    int bestScore=0,zero=0;
    String newBest;
    AlertDialog dialogBestScore;
    int first,last,num;
    AdView mAdView;
    AlertDialog dialog;
    SharedPreferences pref,prefId;
    String applink="https://play.google.com/store/apps/details?id=com.ValneLia.WordCharactersSpeedSearchPuzzles";
    /**
     * Mirrors the int stored under "key" in "MyPref": 2 shows the rating dialog on arrival, 3
     * shows an interstitial instead, and either rating-dialog answer that leaves a choice writes
     * 3.
     */
    int rate=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.score_board_regular);

        // Runs first because it creates mInterstitialAd, which the rate==3 branch below
        // dereferences.
        showAds();



        //for rating dialog
         pref=getSharedPreferences("MyPref",MODE_PRIVATE);
         rate=pref.getInt("key",0);
        if(rate==2){
            showRateDialog();
        }
        else if(rate==3)
        {
            // The interstitial only gets a show-on-load listener in this branch, so with any other
            // stored value it loads but is never displayed.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }










        // Picks which of the three stored best scores this round competes with.
        currentLVL= SharedPrefManager.getInstance(this).getDifficultyLvl();

        // Both extras default to 0 when the intent lacks them, giving a score of 0 and no stars.
        currentScore=getIntent().getIntExtra("SCORE",0);
        wordCompleted=getIntent().getIntExtra("WORDS_COMPLETED",0);

        first=getIntent().getIntExtra("first",0);
        last=getIntent().getIntExtra("last",9);



        animation = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        animation2 = AnimationUtils.loadAnimation(this,R.anim.slide_up2);
        animation3 = AnimationUtils.loadAnimation(this,R.anim.slide_up3);




        //init views
        initViews();
        //show stars and score

        showStarAndScore();




        // The saved total uses the same bonus tiers as showScoreWithBonus. For example, 850 points
        // with 120 words gives 1050, and exactly 270 words adds 1000; fewer than 90 words, or more
        // than 270, adds nothing.
        bestScore=currentScore;



        if(wordCompleted>=90 && wordCompleted<180){
            bestScore=bestScore+200;
        }
        else if(wordCompleted>=180 && wordCompleted<270){
            bestScore=bestScore+500;
        }
        else if(wordCompleted==270){
            bestScore=bestScore+1000;
        }



        // In each level branch the stored best is replaced only when the new total is strictly
        // higher, and it is then read back, so the text shows the larger of the two values; a tie
        // keeps the stored one.
        if(currentLVL==3) {

            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreThreeWordReg();
            if (oldBestScore < bestScore) {
                SharedPrefManager.getInstance(this).setBestScoreThreeWordReg(bestScore);
            }
            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreThreeWordReg());
        }
        else if(currentLVL==6){

            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreSixWordReg();

            if(oldBestScore<bestScore){
                SharedPrefManager.getInstance(this).setBestScoreSixWordReg(bestScore);
            }

            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreSixWordReg());

        }
        else if(currentLVL==9){

            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreNineWordReg();
            if(oldBestScore<bestScore){
                SharedPrefManager.getInstance(this).setBestScoreNineWordReg(bestScore);
            }
            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreNineWordReg());
        }

        //Setting best score
        tvBestScore.setText(newBest);


        // Neither navigation button calls finish, so this screen stays beneath the new activity.
        tvPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ScoreBoardRegular.this,
                        WordSearchRegularMode.class));
            }
        });

        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScoreBoardRegular.this,
                        ChooseDifficulty.class));
            }
        });

        // Opens a dialog listing the stored best score for every level, not only the current one.
        linearBestScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBestScoreDialog();

            }
        });

        linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the displayed score text as plain text, including any "+bonus" breakdown,
                // through a chooser; if no app can handle it, a toast appears instead of a crash.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                email.putExtra(Intent.EXTRA_SUBJECT, "My score");
                email.putExtra(Intent.EXTRA_TEXT, "Hey There,"+"\nI just scored "+ tvCurrentScore.getText().toString()+ " points in "+ getResources().getString(R.string.app_name)+

                        "! can you beat that?"+"\nApp link: "+applink);

                email.setType("text/plain");

                try {
                    startActivity(Intent.createChooser(email, "Perform action using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ScoreBoardRegular.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public void showBestScoreDialog() {

        // show() is called before setContentView so the dialog's window exists when the custom
        // layout replaces its content; the findViewById calls then search that layout.
        dialogBestScore = new AlertDialog.Builder(this).create();
        dialogBestScore.show();
        dialogBestScore.setContentView(R.layout.best_score_dialog);
        dialogBestScore.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.splash_bg)));
        dialogBestScore.setTitle("");
        TextView easy = dialogBestScore.findViewById(R.id.easyBest);
        TextView moderate = dialogBestScore.findViewById(R.id.moderateBest);
        TextView hard = dialogBestScore.findViewById(R.id.hardBest);


        easy.setText(String.valueOf(SharedPrefManager.getInstance(ScoreBoardRegular.this).getBestScoreThreeWordReg()));
        moderate.setText(String.valueOf(SharedPrefManager.getInstance(ScoreBoardRegular.this).getBestScoreSixWordReg()));
        hard.setText(String.valueOf(SharedPrefManager.getInstance(ScoreBoardRegular.this).getBestScoreNineWordReg()));

    }

    public void showScoreWithBonus(){
        // Builds the score label. For example, 850 points and 200 words gives "850+500 Bonus" on
        // one line and "1350" on the next, while 50 words shows just "850".
        if(wordCompleted>=90 && wordCompleted<180) {
            tvCurrentScore.setText(String.valueOf(currentScore)+"+"+String.valueOf(200)+" Bonus\n"+String.valueOf(currentScore+200));
        }
        else if(wordCompleted>=180 && wordCompleted<270){
            tvCurrentScore.setText(String.valueOf(currentScore)+"+"+String.valueOf(500)+" Bonus\n"+String.valueOf(currentScore+500));
        }
        else if(wordCompleted==270){
            tvCurrentScore.setText(String.valueOf(currentScore)+"+"+String.valueOf(1000)+" Bonus\n"+String.valueOf(currentScore+1000));
        }
        else {
            tvCurrentScore.setText(String.valueOf(currentScore));
        }
    }

    /**
     * Uses the views and animations, so it must run after initViews() and the three loadAnimation
     * calls.
     */
    private void showStarAndScore() {
        showScoreWithBonus();
        // One star for 1 to 90 words, two for 91 to 180, three above 180, and none for 0. Each
        // star uses its own slide-up animation, so the stars can arrive one after another.
        if (wordCompleted > 0 && wordCompleted <= 90) {
            star1.startAnimation(animation);
            star1.setBackgroundResource(R.drawable.score_star);
        } else if (wordCompleted > 90 && wordCompleted <= 180) {
            star1.startAnimation(animation);
            star1.setBackgroundResource(R.drawable.score_star);
            star2.startAnimation(animation2);
            star2.setBackgroundResource(R.drawable.score_star);
        } else if (wordCompleted > 180) {
            star1.startAnimation(animation);
            star1.setBackgroundResource(R.drawable.score_star);
            star2.startAnimation(animation2);
            star2.setBackgroundResource(R.drawable.score_star);
            star3.startAnimation(animation3);
            star3.setBackgroundResource(R.drawable.score_star);
        }
    }

    private void initViews() {
        // Must run after setContentView, since every lookup searches the inflated
        // score_board_regular layout.
        tvCurrentScore=findViewById(R.id.tvCurrentScore);
        tvBestScore=findViewById(R.id.tvBestScore);
        tvPlayAgain=findViewById(R.id.tvPlayAgain);
        tvHome=findViewById(R.id.tvHome);
        star1=findViewById(R.id.star1);
        star2=findViewById(R.id.star2);
        star3=findViewById(R.id.star3);
        linearShare=findViewById(R.id.linearShare);
        linearBestScore=findViewById(R.id.linearBest);

    }

    private void showAds() {


        // The interstitial request starts here, but showing it is left to the listener set in
        // onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mAdView = findViewById(R.id.adView8);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner is hidden when it fails to load and shown again once an ad arrives, so its
        // space is taken up only when there is an ad.
        mAdView.setAdListener(new AdListener(){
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
    public void showRateDialog() {
        // The dialog is not cancelable, so the user has to tap one of its three buttons; the
        // layout is set after show() for the same reason as in the best-score dialog.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        dialog.setContentView(R.layout.rateus);
        dialog.setCancelable(false);
        dialog.setTitle("");
        Button bawesome = dialog.findViewById(R.id.bawesome);
        Button breason = dialog.findViewById(R.id.breason);
        Button blater = dialog.findViewById(R.id.blater);


        bawesome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Code for if they are awesome
                rate=3;
                dialog.dismiss();
                pref=getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();
                // Opens the app's store page through a generic view intent; no handler check
                // guards this call.
                Uri uri = Uri.parse(applink);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        blater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Code for rate later
                dialog.dismiss();
            }
        });


        breason.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Code for not awesome
                rate=3;
                dialog.dismiss();
                pref=getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();

                // The feedback path also stores 3, then prepares a complaint email with a fixed
                // subject and body for the user to finish.
                String subject="I did not like your App "+getResources().getString(R.string.app_name);
                String text = "Hey There! \nI downloaded your App "+getResources().getString(R.string.app_name)+" and it doesn’t merit a 5 star rating from me due to following reasons. Please help:";

                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // Ready the Mail Intent
                mailIntent.setType("text/plain");

                mailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@company.example"});

                mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                // Add the text to the Intent
                mailIntent.putExtra(Intent.EXTRA_TEXT, text);

                // A chooser wraps the mail intent; ActivityNotFoundException is caught so a device
                // without a matching app only shows a toast.
                try {
                    startActivity(Intent.createChooser(mailIntent,
                            "Perform action using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ScoreBoardRegular.this,
                            "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }
    private void showInterstitial() {
        // The ad may still be loading when this runs, so show() is called only when a loaded ad is
        // ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The body is empty and never calls super, so the back key does nothing here; the screen is
     * left only through Play Again, Home or the share and rating intents.
     */
    @Override
    public void onBackPressed() {

    }
}
