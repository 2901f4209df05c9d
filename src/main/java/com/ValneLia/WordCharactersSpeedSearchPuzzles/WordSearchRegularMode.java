/*
 * Runs a timed word-spelling round. It loads words from a difficulty-specific database into a flat
 * list and shows them nine at a time as a grid of letters, and the player taps cells to spell the
 * target word shown above. onItemClick checks each tapped letter against the target at the same
 * position and moves through the batch. Finishing a batch either shows a reload dialog that loads
 * the next nine or opens the score board. An elapsed-time Runnable on Handler h reposts itself
 * every second; pause, dialogs and onPause remove it and later repost it. initializeDatabase must
 * run before loadList, because it fills allList and sets colNum.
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
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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

/**
 * Registers itself as the grid's item-click listener, so every letter tap arrives in onItemClick.
 */
public class WordSearchRegularMode extends AppCompatActivity implements AdapterView.OnItemClickListener {

    String applink = "https://play.google.com/store/apps/details?id=com.ValneLia.WordCharactersSpeedSearchPuzzles";

    GridView gridView;

    DataBaseHelper dataBaseHelper;

    /**
     * A subList view over allList between first and last, so shuffling it reorders that slice of
     * allList itself.
     */
    List<String> wordBatch;

    List<WordModel> listModel;

    GridViewAdapterThree adapter;

    TextView nextWord, timer, score, textViewTotalWord, wordPreview, pausePlay;

    AlertDialog dialog, dialogReload, dialogPause, dialogStartup;

    char[] chArray;

    /**
     * touchText holds the letters accepted so far for the current target word.
     */
    String touchText = "", word = "";

    /**
     * index is the target's position in wordBatch; indexWordPreview and indexNextWord are the
     * character position being checked and always move together; wordCompleted counts across
     * batches; lvlScore is points per word.
     */
    int index = 0, indexWordPreview = 0, indexNextWord = 0, wordRemain = 0,

            wordCompleted = 0, lvlScore = 0, difficultyNum = 0, wordLimit = 270;

    Handler h;

    Runnable r;

    /**
     * Set true by the pause button and back key; startTimer posts the first tick only while it is
     * false.
     */
    boolean stop = false;

    /**
     * Filled by initializeDatabase with three words per database row, in row order.
     */
    public static List<String> allList;

    /**
     * Bounds passed to subList, end exclusive, slid forward by nine after each finished batch.
     */
    int first = 0, last = 9;

    private SoundPool spool;

    private int soundIDError, soundIDCorrect, soundIDLevelUp;

    MediaPlayer mp;

    Animation move_to_left, move_from_left;

    InterstitialAd mInterstitialAd;

    AdView mAdView;

    MyCount counter;

    /**
     * Stays 0 unless initializeDatabase matches difficulty 3, 6 or 9.
     */
    int colNum = 0;

    SharedPreferences pref, prefId;

    /**
     * Read from "MyPref" under "key"; only the value 3 leads to the interstitial being shown.
     */
    int rate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_word_regular);

        // Runs first because it creates mInterstitialAd, which the rate check below attaches a
        // listener to.
        showAds();

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        rate = pref.getInt("key", 0);

       // Only rate 3 gets through both checks; then the interstitial is shown as soon as it
       // finishes loading.
       if (rate != 2)
       {
           if (rate == 3) {

               mInterstitialAd.setAdListener(new AdListener() {
                   @Override
                   public void onAdLoaded() {
                       showInterstitial();
                   }
               });
           }
       }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Up to ten streams at once; each load returns the id that the Sound methods later pass to
        // play.
        spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIDError = spool.load(this, R.raw.s5, 1);
        soundIDCorrect = spool.load(this, R.raw.correct, 1);
        soundIDLevelUp = spool.load(this, R.raw.level_up, 1);

        move_from_left = AnimationUtils.loadAnimation(this, R.anim.move_from_left);
        move_to_left = AnimationUtils.loadAnimation(this, R.anim.move_to_left);

        // Built once here so onPause can ask isShowing; dialogPause() reuses this same dialog on
        // every pause.
        dialogPause = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        // Sets colNum and fills allList, both needed by setNumColumns and loadList(0, 9) below.
        initializeDatabase();

        timer = findViewById(R.id.timer);
        score = findViewById(R.id.score);
        nextWord = findViewById(R.id.nextWord);
        wordPreview = findViewById(R.id.wordPreview);
        textViewTotalWord = findViewById(R.id.tvWordRemaining);
        pausePlay = findViewById(R.id.tvPausePlay);

        gridView = findViewById(R.id.gridview);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(colNum);
        loadList(first, last);

        gridView.setOnItemClickListener(this);

        pausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing r freezes the elapsed time; the dialog's dismiss button reposts r to
                // resume it.
                stop = true;
                h.removeCallbacks(r);
                dialogPause();
            }
        });

        startTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The Runnable keeps elapsed seconds in its own count field, so removing and reposting the
     * same r pauses and resumes without losing time. For example, count 75 shows "01:15".
     */
    public void startTimer() {
        h = new Handler();

        r = new Runnable() {

            int count = 0;

            public void run() {

                count++;

                timer.setText(getDurationString(count));

                h.postDelayed(this, 1000);
            }
        };

        if (!stop) {
            h.postDelayed(r, 1000);
        }
    }

    /**
     * Only minutes and seconds are shown and minutes wraps each hour, so 3725 seconds gives
     * "02:05".
     */
    private String getDurationString(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        return twoDigitString(minutes) + ":" + twoDigitString(seconds);
    }

    /**
     * Pads single digits, so 0 gives "00", 7 gives "07" and 42 stays "42".
     */
    private String twoDigitString(int number) {
        if (number == 0) {
            return "00";
        }
        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * subList needs end to be at most allList.size(), or it throws IndexOutOfBoundsException.
     * Callers must reset index first, because the target word is read from wordBatch at index.
     */
    public void loadList(int start, int end) {

        wordBatch = allList.subList(start, end);

        // Changes the order within this slice of allList, so each batch's words come in a new
        // order.
        Collections.shuffle(wordBatch);

        adapter = new GridViewAdapterThree(this, wordBatch);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grid_item_anim);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
        gridView.setLayoutAnimation(controller);

        nextWord.setText( wordBatch.get(index));

        textViewTotalWord.setText(String.valueOf(wordCompleted));

    }

    /**
     * Difficulty 3, 6 or 9 picks the static database name, the grid's column count and the points
     * per word. Any other value leaves colNum and lvlScore at 0 and DB_NAME as it was.
     */
    private void initializeDatabase() {

        difficultyNum = SharedPrefManager.getInstance(this).getDifficultyLvl();

        if (difficultyNum == 3)
        {
            colNum = 6;
            DataBaseHelper.DB_NAME = "three_to_five.db";
            lvlScore = 5;
        }
        else if (difficultyNum == 6)
        {
            colNum = 7;
            DataBaseHelper.DB_NAME = "six_to_eight.db";
            lvlScore = 6;
        }
        else if (difficultyNum == 9)
        {
            colNum = 9;
            DataBaseHelper.DB_NAME = "nine_to_eleven.db";
            lvlScore = 8;
        }

        dataBaseHelper = new DataBaseHelper(this);

        try {
            dataBaseHelper.createDatabase();
        } catch (IOException e) {

            // Turns a copy failure into an Error, which ends the activity.
            throw new Error("Unable To create database");
        }

        try {
            dataBaseHelper.openDataBase();
        } catch (SQLException sqle) {

            throw sqle;
        }

        listModel = dataBaseHelper.getAllElement();

        allList = new ArrayList<>(listModel.size());

        for (WordModel wordModel : listModel) {
            allList.add(wordModel.getFirstWord());
            allList.add(wordModel.getSecondWord());
            allList.add(wordModel.getThirdWord());
        }
    }

    /**
     * A CountDownTimer whose tick and finish callbacks do nothing; showReloadDialog starts one.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {

        }

        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Appends the tapped cell's letter, taken from the adapter's static charList, and compares the
     * letter at the current position with the target's. For example, with target "cat" and "ca"
     * accepted, tapping 'x' shows "cax" in the wrong colour. The 'x' is then dropped from
     * touchText, so the next tap is checked at position 2 again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        touchText += String.valueOf(GridViewAdapterThree.charList.get(position));

        wordPreview.setText(touchText);

                // Compare the latest typed character with the matching character of the target word
                if (wordPreview.getText().toString().charAt(indexWordPreview) == nextWord.getText().toString().charAt(indexNextWord)) {

                    SoundCorrect();

                    wordPreview.setTextColor(getResources().getColor(R.color.correct_char));

                    // Every word except the last in wordBatch is handled here. Completing the last
                    // one goes to the else branch, which ends the batch instead of advancing index.
                    if (index != wordBatch.size() - 1) {

                        // Runs only once the preview spells the whole target; partial matches just
                        // advance the positions below.
                        if (wordPreview.getText().toString().equals(wordBatch.get(index))) {


                            wordPreview.setText("");
                            touchText = "";

                            index++;

                            wordCompleted++;

                            textViewTotalWord.setText(String.valueOf(wordCompleted));

                            score.setText(String.valueOf(Score(wordCompleted)));

                            // Once index reaches the batch's last word, that word is shown without
                            // the slide-in animation.
                            if (index != (wordBatch.size() - 1))
                            {

                                nextWord.setText( wordBatch.get(index));

                                nextWord.startAnimation(move_from_left);
                            }
                            else
                            {
                                nextWord.setText( wordBatch.get(wordBatch.size() - 1));
                            }
                        }
                    } else {

                        // Last word of the current batch
                        if (wordPreview.getText().toString().equals(wordBatch.get(wordBatch.size() - 1)) ) {

                            wordCompleted++;

                            textViewTotalWord.setText(String.valueOf(wordCompleted));

                            score.setText(String.valueOf(Score(wordCompleted)));

                            // textViewTotalWord holds wordCompleted, so this compares words
                            // completed against wordLimit. With batches of nine, 270 is reached
                            // after 30 batches. Any other count shows the reload dialog for the
                            // next batch.
                            if (Integer.parseInt(textViewTotalWord.getText().toString()) != wordLimit) {
                                // Holds the elapsed timer while the reload dialog is up; its
                                // onFinish reposts r.
                                h.removeCallbacks(r);
                                SoundLevelUp();
                                showReloadDialog();

                            } else {
                                openAfterCompletion();
                            }

                        } else {

                            Log.e("nothing", "nothing");
                        }
                    }

                    // Hides a correctly tapped cell so it cannot be used again; wrong taps leave
                    // the cell visible.
                    view.setVisibility(View.INVISIBLE);

                    // An empty preview means a word was just completed and cleared, so checking
                    // restarts at the first letter.
                    if (wordPreview.getText().toString().equals(""))
                    {
                        indexNextWord = 0;
                        indexWordPreview = 0;
                    }
                    else
                    {
                        indexWordPreview++;
                        indexNextWord++;
                    }
                }
                else {

                    Sound();

                    // Drops the rejected letter so the next tap is compared at the same position.
                    touchText = touchText.substring(0, touchText.length() - 1);

                    wordPreview.setTextColor(getResources().getColor(R.color.wrong_char));
                }
    }

    public void openAfterCompletion()
    {
        // Reads the score and completed count back from their TextViews, so they must hold plain
        // integers.
        startActivity(new Intent(WordSearchRegularMode.this, ScoreBoardRegular.class).
                putExtra("SCORE", Integer.parseInt(score.getText().toString())).
                putExtra("WORDS_COMPLETED", Integer.parseInt(textViewTotalWord.getText().toString())));
    }

    /**
     * Because setContentView runs again on each call, the listeners below are attached to newly
     * inflated views every time the dialog opens.
     */
    public void dialogPause() {

        dialogPause.show();
        dialogPause.setContentView(R.layout.pause_dialog);
        dialogPause.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.splash_bg)));
        dialogPause.setCancelable(false);
        dialogPause.setTitle("");

        LinearLayout dismiss, leave, home;

        dismiss = dialogPause.findViewById(R.id.tvDismiss);
        leave = dialogPause.findViewById(R.id.tvLeave);
        home = dialogPause.findViewById(R.id.tvHome);

        dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resumes the elapsed count from where removeCallbacks left it.
                h.postDelayed(r, 1000);
                dialogPause.dismiss();
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                h.removeCallbacks(r);
                openAfterCompletion();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                h.removeCallbacks(r);
                startActivity(new Intent(WordSearchRegularMode.this, ChooseDifficulty.class));
            }
        });
    }

    /**
     * A four-second countdown that holds the elapsed timer on every tick and shows the remaining
     * whole seconds. Integer division truncates, so 2999 ms shows "2". onFinish reposts r and
     * closes the dialog.
     */
    public void showStartupdialog()
    {
        dialogStartup = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        dialogStartup.show();

        dialogStartup.setContentView(R.layout.startup_dialog);

        dialogStartup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogStartup.setCancelable(false);

        dialogStartup.setTitle("");

        final TextView tvCounter;
        tvCounter = dialogStartup.findViewById(R.id.tvStartUpTimer);

        new CountDownTimer(4000, 1000) {

            public void onTick(long l) {

                h.removeCallbacks(r);

                String formattedTime = "" + l / 1000;
                tvCounter.setText(formattedTime);
            }

            public void onFinish() {

                h.postDelayed(r, 1000);

                dialogStartup.dismiss();
            }
        }.start();
    }

    /**
     * Keeps a full-screen dialog up for one second while holding the timer, then loads the next
     * batch in onFinish.
     */
    public void showReloadDialog() {
        dialogReload = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        dialogReload.show();

        dialogReload.setContentView(R.layout.reload_dialog);

        dialogReload.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogReload.setCancelable(false);

        dialogReload.setTitle("");

        new CountDownTimer(1000, 1000) {

            public void onTick(long l) {

                h.removeCallbacks(r);
            }

            public void onFinish() {

                counter = new MyCount(2000, 1000);
                counter.start();

                // Advance to the next batch of nine words, or start over once all words are done
                if (allList.size() != Integer.parseInt(textViewTotalWord.getText().toString())) {
                    first = last;
                    last = last + 9;
                    index = 0;
                    loadList(first, last);

                    wordPreview.setText("");
                    touchText = "";
                    indexNextWord = 0;
                    indexWordPreview = 0;

                } else {
                    first = 0;
                    last = 9;
                    index = 0;
                    loadList(first, last);

                    wordPreview.setText("");
                    touchText = "";
                    indexNextWord = 0;
                    indexWordPreview = 0;
                }

                h.postDelayed(r, 1000);
                dialogReload.dismiss();
            }
        }.start();
    }

    public void Sound()
    {
        // Arguments are sound id, left and right volume, priority, loop count 0 meaning no repeat,
        // and playback rate 1 meaning normal speed.
        spool.play(soundIDError, 1, 1, 1, 0, 1);
    }

    public void SoundCorrect()
    {
        spool.play(soundIDCorrect, 1, 1, 1, 0, 1);
    }

    public void SoundLevelUp()
    {
        spool.play(soundIDLevelUp, 1, 1, 1, 0, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the timer and opens the pause dialog unless it is already open,
        // so the game stays paused until dismiss is pressed.
        h.removeCallbacks(r);
        if (!dialogPause.isShowing()) {
            dialogPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native resources held by the loaded sounds.
        spool.release();
    }

    /**
     * Linear in words completed; at difficulty 6, four words give 6 × 4 = 24.
     */
    public int Score(int score) {
        return lvlScore * score;
    }

    /**
     * Starts loading the interstitial and the banner; the banner is hidden if it fails to load and
     * shown once it loads.
     */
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
        // show() is called only when the interstitial has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key pauses the game the same way the pause button does, instead of leaving the
        // activity.
        stop = true;
        h.removeCallbacks(r);
        dialogPause();
    }
}
