/*
 * Shows the result of a time-trial game. The score and seconds left arrive as the intent extras
 * SCORE and TIME_REMAIN. The stored difficulty level picks which trial best score to compare
 * against, and the higher of the old best and this score is stored and shown. Play Again starts
 * another trial game and Home opens the level chooser. Back is swallowed, so those two are the
 * only ways off the screen.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;

public class ScoreBoardTrial extends AppCompatActivity {
    TextView tvCurrentScore,tvTimeRemain,tvBestScore,tvPlayAgain,tvHome;
    int currentScore,timeRemain,currentLVL,oldBestScore;
    String newBest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window calls come before setContentView because a window feature must be requested
        // before content is added, or requestWindowFeature throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.score_board_trial);

        // The level (3, 6 or 9) comes from shared preferences, where the level chooser stored it;
        // it is not passed in the intent.
        currentLVL= SharedPrefManager.getInstance(this).getDifficultyLvl();

        // Missing extras read as 0, so a board opened without them shows a score of 0 and 0
        // seconds.
        currentScore=getIntent().getIntExtra("SCORE",0);
        timeRemain=getIntent().getIntExtra("TIME_REMAIN",0);

        tvCurrentScore=findViewById(R.id.tvCurrentScore);
        tvTimeRemain=findViewById(R.id.tvTimeRemain);
        tvBestScore=findViewById(R.id.tvBestScore);
        tvPlayAgain=findViewById(R.id.tvPlayAgain);
        tvHome=findViewById(R.id.tvHome);

        tvCurrentScore.setText(String.valueOf(currentScore));
        tvTimeRemain.setText(String.valueOf(timeRemain));

        // The trial best scores are kept apart from the regular (Reg) ones, and replaced only on a
        // strictly higher score.
        if(currentLVL==3) {
            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreThreeWord();
            // The best is replaced only on a strictly higher score. For example, an old best of 72
            // with a score of 64 keeps 72, a score of 80 stores 80, and an equal score writes
            // nothing.
            if (oldBestScore < currentScore) {
                SharedPrefManager.getInstance(this).setBestScoreThreeWord(currentScore);
            }
            // The best is read back after the possible write, so the shown value is the larger of
            // the old best and this score.
            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreThreeWord());
        }
        else if(currentLVL==6){
            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreSixWord();
            if(oldBestScore<currentScore){
                SharedPrefManager.getInstance(this).setBestScoreSixWord(currentScore);
            }
            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreSixWord());
        }
        else if(currentLVL==9){
            oldBestScore=SharedPrefManager.getInstance(this).getBestScoreNineWord();
            if(oldBestScore<currentScore){
                SharedPrefManager.getInstance(this).setBestScoreNineWord(currentScore);
            }
            newBest=String.valueOf(SharedPrefManager.getInstance(this).getBestScoreNineWord());
        }

        tvBestScore.setText(newBest);

        tvPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScoreBoardTrial.this,
                        WordSearchTrialMode.class));
            }
        });

        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScoreBoardTrial.this,
                        ChooseDifficulty.class));
            }
        });
    }

    /**
     * Back does nothing here. The screen is left only through Play Again or Home.
     */
    @Override
    public void onBackPressed() {

    }
}
