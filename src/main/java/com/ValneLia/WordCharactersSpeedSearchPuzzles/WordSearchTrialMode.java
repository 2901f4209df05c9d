/*
 * Runs one timed word-search round. The chosen difficulty picks a word database, a grid column
 * count, a time limit and the points per word. A batch of words from that database is shuffled and
 * handed to GridViewAdapterThree, whose static charList supplies the letter for each grid cell.
 * Each tap in onItemClick appends a letter and checks it against the same position of the target
 * word in nextWord; completed words advance the target and raise the score. A win or the MyCount
 * timer reaching zero ends the round through openAfterCompletion, and pausing, leaving or pressing
 * back cancels the timer until Dismiss builds a new one.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.Adapter.GridViewAdapterThree;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.DBHelper.DataBaseHelper;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.Model.WordModel;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordSearchTrialMode extends AppCompatActivity implements AdapterView.OnItemClickListener {

    MediaPlayer mp;
    String applink = "https://play.google.com/store/apps/details?id=com.ValneLia.WordCharactersSpeedSearchPuzzles";
    MyCount counter;
    TextView tvScore, nextWord, pausePlay, tvWordPreview, tvTimer;
    GridView gridView;
    /**
     * Flat word list from the database, three entries per row in first, second, third order; it is
     * static, so other classes can reach it.
     */
    public static List<String> allList;
    /**
     * View over a range of allList built by loadList, not a copy.
     */
    List<String> wordBatch;
    List<WordModel> listModel;
    int rate = 0;
    String touchText = "", word = "";
    /**
     * Bounds of the batch taken from allList; last is exclusive, so 0 and 9 give nine words. Both
     * are also passed on to ScoreBoardTrial.
     */
    public static int first = 0, last = 9;
    /**
     * index is the target word's position in wordBatch; indexWordPreview and indexNextWord are the
     * letter position being checked and always move together; wordCompleted counts finished words
     * and lvlScore is the points per word.
     */
    int index = 0, indexWordPreview = 0, indexNextWord = 0, wordCompleted = 0, lvlScore = 0, difficultyNum = 0, colNum = 0;
    public static long totalTime;
    /**
     * Last value seen by MyCount.onTick, used to build a fresh timer when play resumes after a
     * pause.
     */
    long millisRemaining;
    Animation move_from_left, move_to_left;
    //SQLITE

    DataBaseHelper dataBaseHelper;
    AlertDialog dialogStartup, dialog, dialogPause;
    //ADs
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    SharedPreferences prefId;


    private SoundPool spool;
    private int soundIDError;
    private int soundIDCorrect;
    private int soundIDLevelUp;

    GridViewAdapterThree adapter;

    SharedPreferences pref;
    char[] chArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_word_trial);

        // Must run before the listener below is set, because it creates mInterstitialAd.
        showAds();
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        // Together the two checks show the interstitial only when the stored value is 3, and then
        // as soon as it finishes loading.
        if (rate != 2) {
            if (rate == 3) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
        }

        //for sound
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Allows up to ten overlapping streams; the load calls return the IDs later played by
        // Sound, SoundCorrect and SoundLevelUp.
        spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIDError = spool.load(this, R.raw.s5, 1);
        soundIDCorrect = spool.load(this, R.raw.correct, 1);
        soundIDLevelUp = spool.load(this, R.raw.level_up, 1);

        //Get animations
        move_from_left = AnimationUtils.loadAnimation(this, R.anim.move_from_left);
        move_to_left = AnimationUtils.loadAnimation(this, R.anim.move_to_left);

        dialogPause = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        difficultyNum = SharedPrefManager.getInstance(this).getDifficultyLvl();
        // Runs before initializeDatabase() and setNumColumns(), so DB_NAME and colNum are chosen
        // first. Any other value leaves colNum and lvlScore at 0 and keeps the previous static
        // DB_NAME and totalTime.
        if (difficultyNum == 3) {
            colNum = 6;
            DataBaseHelper.DB_NAME = "three_to_five.db";
            totalTime = 60000;
            lvlScore = 5;
        } else if (difficultyNum == 6) {
            colNum = 7;
            DataBaseHelper.DB_NAME = "six_to_eight.db";
            totalTime = 120000;
            lvlScore = 6;
        } else if (difficultyNum == 9) {
            colNum = 9;
            DataBaseHelper.DB_NAME = "nine_to_eleven.db";
            totalTime = 200000;
            lvlScore = 8;
        }


        initializeDatabase();


        tvTimer = findViewById(R.id.timer);
        tvScore = findViewById(R.id.score);
        nextWord = findViewById(R.id.nextWord);
        tvWordPreview = findViewById(R.id.wordPreview);
        pausePlay = findViewById(R.id.tvPausePlay);
        gridView = findViewById(R.id.gridview);

        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(colNum);
        gridView.setOnItemClickListener(this);
        // Builds the shuffled batch and its adapter; the next line reads wordBatch, so this must
        // come first.
        loadList(first, last);
        nextWord.setText(wordBatch.get(index));
        tvScore.setText(String.valueOf(wordCompleted));

        // The round starts at once with the full time for the difficulty, ticking once per second.
        counter = new MyCount(totalTime, 1000);
        counter.start();
        pausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter.cancel();
                dialogPause();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadList(int start, int end) {
        wordBatch = allList.subList(start, end);
        // Gives a different word order each round; because wordBatch is a view, this also reorders
        // allList between first and last.
        Collections.shuffle(wordBatch);
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Each grid cell slides down in turn, delayed by a fifth of the animation length per
        // column and per row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);

        gridView.setLayoutAnimation(controller);

        adapter = new GridViewAdapterThree(WordSearchTrialMode.this, wordBatch);


        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    private void initializeDatabase() {
        dataBaseHelper = new DataBaseHelper(this);
        try {
            dataBaseHelper.createDatabase();
        } catch (IOException e) {
            // A failed database copy or creation stops the app with an Error rather than running
            // without words.
            throw new Error("Unable To create database");
        }
        try {
            dataBaseHelper.openDataBase();


        } catch (SQLException sqle) {
            throw sqle;
        }
        listModel = dataBaseHelper.getAllElement();
        allList = new ArrayList<>(listModel.size());

        // For rows A and B this yields A1, A2, A3, B1, B2, B3, so a batch boundary can split one
        // row's words.
        for (WordModel wordModel : listModel) {

            allList.add(wordModel.getFirstWord());
            allList.add(wordModel.getSecondWord());
            allList.add(wordModel.getThirdWord());

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // touchText holds the letters accepted so far plus, until it is checked, the one just
        // tapped.
        touchText = touchText + String.valueOf(GridViewAdapterThree.charList.get(position));

        tvWordPreview.setText(touchText);

        // Only the newest letter is checked, since both indices point at it. Example with target
        // CAT: tapping C compares C with C at 0 and matches; tapping X next compares X with A at 1
        // and fails.
        if (tvWordPreview.getText().toString().charAt(indexWordPreview) == nextWord.getText().toString().charAt(indexNextWord)) {
            SoundCorrect();
            tvWordPreview.setTextColor(getResources().getColor(R.color.correct_char));

            // Any word before the last one in the batch: a full match clears the preview and moves
            // to the next target.
            if (index != wordBatch.size() - 1) {

                if (tvWordPreview.getText().toString().equals(wordBatch.get(index))) {
                    tvWordPreview.setText("");
                    touchText = "";
                    index++;
                    wordCompleted++;
                    // Shows points, not a word count: on difficulty 3, where lvlScore is 5, two
                    // finished words show 10.
                    tvScore.setText(String.valueOf(Score(wordCompleted)));
                    // When the new index is the last word, it is shown without the slide-in
                    // animation.
                    if (index != wordBatch.size() - 1) {
                        nextWord.setText(wordBatch.get(index));
                        nextWord.startAnimation(move_from_left);
                    } else {
                        nextWord.setText(wordBatch.get(wordBatch.size() - 1));

                    }

                }
            } else {

                // Last word: a full match plays the level-up sound, stops the timer and ends the
                // round as a win.
                if (tvWordPreview.getText().toString().equals(wordBatch.get(wordBatch.size() - 1))) {
                    SoundLevelUp();
                    nextWord.setText("You Won");
                    // Pre-increment so the final word is counted before scoring.
                    tvScore.setText(String.valueOf(Score(++wordCompleted)));
                    counter.cancel();
                    openAfterCompletion();
                }
            }
            // Only correctly tapped cells are hidden, so each letter cell can be used once.
            view.setVisibility(View.INVISIBLE);
            // An empty preview means a word was just finished, so checking restarts at letter 0 of
            // the new target.
            if (tvWordPreview.getText().toString().equals("")) {
                indexNextWord = 0;
                indexWordPreview = 0;
            } else {

                indexWordPreview++;
                indexNextWord++;
            }

        } else {
            Sound();
            // Drops the wrong letter so the next tap continues from the correct prefix; the
            // preview still shows it in the wrong colour until that tap rewrites the text.
            touchText = touchText.substring(0, touchText.length() - 1);
            tvWordPreview.setTextColor(getResources().getColor(R.color.wrong_char));
        }


    }

    public void openAfterCompletion() {

        // Both values are parsed from the displayed text: the score is in points and the time in
        // whole seconds, 0 when the timer has run out.
        startActivity(new Intent(WordSearchTrialMode.this, ScoreBoardTrial.class).putExtra("SCORE", Integer.parseInt(tvScore.getText().toString())).putExtra("TIME_REMAIN", Integer.parseInt(tvTimer.getText().toString())).putExtra("first", first).putExtra("last", last));
    }

    public void dialogPause() {
        dialogPause.show();
        dialogPause.setContentView(R.layout.pause_dialog_time_trial);
        dialogPause.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.splash_bg)));

        // Back and outside taps cannot close it; only the two buttons do.
        dialogPause.setCancelable(false);
        dialogPause.setTitle("");
        TextView dismiss = dialogPause.findViewById(R.id.tvDismiss);
        TextView leave = dialogPause.findViewById(R.id.tvLeave);


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CountDownTimer has no resume, so a new one is built from the time left at the
                // last tick; any part of a second that passed since that tick is given back.
                counter = new MyCount(millisRemaining, 1000);
                counter.start();
                dialogPause.dismiss();
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                counter.cancel();
                startActivity(new Intent(WordSearchTrialMode.this, ChooseDifficulty.class));

            }
        });

    }

    public void showStartupdialog() {
        dialogStartup = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        dialogStartup.show();
        dialogStartup.setContentView(R.layout.startup_dialog);
        dialogStartup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogStartup.setCancelable(false);
        dialogStartup.setTitle("");

        final TextView tvCounter = dialogStartup.findViewById(R.id.tvStartUpTimer);
        // Four-second countdown showing the remaining whole seconds; when it ends, counter is
        // replaced by a four-second MyCount and the dialog closes.
        new CountDownTimer(4000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {

                tvCounter.setText("" + millisUntilFinished / 1000);


            }

            @Override
            public void onFinish() {
                counter = new MyCount(4000, 1000);
                counter.start();


                dialogStartup.dismiss();
            }
        }.start();
    }

    /**
     * Round timer: each tick records and shows the time left, and reaching zero ends the round
     * through the same path as a win, without the win message.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Written first so openAfterCompletion parses 0 as the remaining time.
            tvTimer.setText(String.valueOf(0));
            openAfterCompletion();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stored for resuming after a pause; the display uses integer division, so 59500 ms
            // shows 59.
            millisRemaining = millisUntilFinished;
            tvTimer.setText("" + millisUntilFinished / 1000);

        }

    }


    public void Sound() {
        spool.play(soundIDError, 1, 1, 1, 0, 1);
    }

    public void SoundCorrect() {
        spool.play(soundIDCorrect, 1, 1, 1, 0, 1);
    }

    public void SoundLevelUp() {
        spool.play(soundIDLevelUp, 1, 1, 1, 0, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen stops the clock and leaves the pause dialog up, so play resumes only
        // through Dismiss.
        counter.cancel();

        // Avoids showing the dialog and binding its buttons again when it is already open, for
        // example after back was pressed.
        if (!dialogPause.isShowing()) {

            dialogPause();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spool.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Points for a word count: lvlScore is 5, 6 or 8 by difficulty, and 0 for any other difficulty
     * value.
     */
    public int Score(int score) {
        return lvlScore * score;
    }

    //Ads
    private void showAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mAdView = findViewById(R.id.adView8);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // The banner takes no space when no ad loads, and reappears when one does.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showInterstitial() {
        // Keeps an ad that has not finished loading from being shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the round; it stops the timer and opens the same pause dialog.
        counter.cancel();
        dialogPause();
    }
}
