/*
 * Stores small app settings and scores on the device through Android SharedPreferences, behind a
 * single shared instance. Each value lives in its own preferences file under one key: an ads flag,
 * a switch state, the difficulty level, three best scores named Three, Six and Nine, and three
 * matching Reg scores. Getters return the saved value, or false or 0 when nothing was saved, and
 * setters write with apply. Callers go through getInstance, which keeps the first context it
 * receives for all later reads and writes.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    /**
     * Each SHARED_ constant names a separate preferences file, and the paired TAG_ constant is the
     * single key used inside it. Changing either one makes values saved under the old name
     * unreachable.
     */
    private static final String SHARED_RATE_ADS = "ADS";
    private static final String TAG_RATE_ADS = "ads";

    private static final String SHARED_SWITCH_STATE = "SwitchState";
    private static final String TAG_SWITCH_STATE = "switch_state";

    private static final String SHARED_LVL = "LVL";
    private static final String TAG_LVL = "lvl";

    private static final String SHARED_BEST_SCORE_SIX = "BestScoreSixWord";
    private static final String SHARED_BEST_SCORE_SIX_REG = "BestScoreSixWordReg";
    private static final String TAG_BEST_SCORE_SIX = "best_scoreSixWord";
    private static final String TAG_BEST_SCORE_SIX_REG = "best_scoreSixWordReg";

    private static final String SHARED_BEST_SCORE_NINE = "BestScoreNineWord";
    private static final String SHARED_BEST_SCORE_NINE_REG = "BestScoreNineWordReg";
    private static final String TAG_BEST_SCORE_NINE = "best_scoreNineWord";
    private static final String TAG_BEST_SCORE_NINE_REG = "best_scoreNineWordReg";

    private static final String SHARED_BEST_SCORE_THREE = "BestScoreThreeWord";
    private static final String SHARED_BEST_SCORE_THREE_REG = "BestScoreThreeWordReg";
    private static final String TAG_BEST_SCORE_THREE = "best_scoreThreeWord";
    private static final String TAG_BEST_SCORE_THREE_REG = "best_scoreThreeWordReg";
    /**
     * Lazily created and then shared; mCtx is static and set only by the first construction, so
     * the context passed on later calls is ignored.
     */
    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }


    public boolean getAdStatus() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_RATE_ADS, Context.MODE_PRIVATE);
        // Returns false until setAdStatus has stored a value.
        return (sharedPreferences.getBoolean(TAG_RATE_ADS, false));
    }

    public boolean setAdStatus(boolean state) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_RATE_ADS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(TAG_RATE_ADS, state);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value. The method returns true without waiting for
        // the write or checking it, and every setter here behaves the same way.
        editor.apply();
        return true;
    }


    public boolean getSwitchState() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_SWITCH_STATE, Context.MODE_PRIVATE);
        return (sharedPreferences.getBoolean(TAG_SWITCH_STATE, false));
    }

    public boolean setSwitchState(boolean state) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_SWITCH_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(TAG_SWITCH_STATE, state);
        editor.apply();
        return true;
    }

    public int getDifficultyLvl() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_LVL, Context.MODE_PRIVATE);
        // Defaults to 0 when no level was saved; the grid adapter only styles cells for levels 3,
        // 6 and 9.
        return (sharedPreferences.getInt(TAG_LVL, 0));
    }

    /**
     * Any int is accepted and stored as given, with no range check.
     */
    public boolean setDifficultyLvl(int lvl) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_LVL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_LVL, lvl);
        editor.apply();
        return true;
    }

    /**
     * Returns 0 before the first save, like every best score getter here.
     */
    public int getBestScoreThreeWord() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_THREE, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_THREE, 0));
    }

    /**
     * Overwrites the stored score with the argument without comparing it to the current value, so
     * deciding whether a score is a new best is left to the caller; the other best score setters
     * behave the same way.
     */
    public boolean setBestScoreThreeWord(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_THREE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_THREE, bestScore);
        editor.apply();
        return true;
    }

    public int getBestScoreSixWord() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_SIX, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_SIX, 0));
    }

    public boolean setBestScoreSixWord(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_SIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_SIX, bestScore);
        editor.apply();
        return true;
    }

    public int getBestScoreNineWord() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_NINE, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_NINE, 0));
    }

    public boolean setBestScoreNineWord(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_NINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_NINE, bestScore);
        editor.apply();
        return true;
    }

    /**
     * The Reg scores use their own files and keys, so they never overwrite the plain scores of the
     * same name.
     */
    public int getBestScoreThreeWordReg() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_THREE_REG, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_THREE_REG, 0));
    }

    public boolean setBestScoreThreeWordReg(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_THREE_REG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_THREE_REG, bestScore);
        editor.apply();
        return true;
    }

    public int getBestScoreSixWordReg() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_SIX_REG, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_SIX_REG, 0));
    }

    public boolean setBestScoreSixWordReg(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_SIX_REG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_SIX_REG, bestScore);
        editor.apply();
        return true;
    }

    public int getBestScoreNineWordReg() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_NINE_REG, Context.MODE_PRIVATE);
        return (sharedPreferences.getInt(TAG_BEST_SCORE_NINE_REG, 0));
    }

    public boolean setBestScoreNineWordReg(int bestScore) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_BEST_SCORE_NINE_REG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TAG_BEST_SCORE_NINE_REG, bestScore);
        editor.apply();
        return true;
    }
}
