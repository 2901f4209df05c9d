/*
 * Robolectric tests of the time-trial game, reached through the level chooser with the switch on.
 * They cover each level's countdown, winning by spelling nine words, pausing, and leaving. They
 * also cover the trial score board, whose best scores are kept apart from the regular ones. pick()
 * goes through the home screen so the intent and the stored level are the ones the chooser
 * produces.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTrialModeTest extends GameSupport {

    /** Picks the level on the home screen with the Time Trial switch on, and starts what it asks for. */
    private ActivityController<WordSearchTrialMode> pick(int levelId) {
        ChooseDifficulty home = Robolectric.buildActivity(ChooseDifficulty.class).setup().get();
        // The switch state persists between instances, so it is clicked only when off; a second
        // click would turn trial mode off.
        if (!prefs().getSwitchState()) {
            home.findViewById(R.id.switchCom).performClick();
        }
        home.findViewById(levelId).performClick();
        Intent intent = started(home);
        assertEquals(WordSearchTrialMode.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WordSearchTrialMode.class, intent).setup();
    }

    private static void assertBoard(Intent intent, int score, int timeRemain) {
        assertEquals(ScoreBoardTrial.class.getName(), intent.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real 0.
        assertEquals(score, intent.getIntExtra("SCORE", -1));
        assertEquals(timeRemain, intent.getIntExtra("TIME_REMAIN", -1));
    }

    private static int seconds(WordSearchTrialMode game) {
        // The trial timer shows plain seconds, unlike the regular game's mm:ss.
        return Integer.parseInt(text(game, R.id.timer));
    }

    @Test
    public void eachLevelRunsOutAfterItsOwnTimeWithNoneLeft() {
        // Each row holds the level button, the countdown in seconds and the expected score. On
        // easy one word, worth 5, is played before time runs out.
        int[][] levelSeconds = {{R.id.easy, 60, 5}, {R.id.moderate, 120, 0}, {R.id.hard, 200, 0}};
        for (int[] level : levelSeconds) {
            WordSearchTrialMode game = pick(level[0]).get();
            if (level[2] > 0) {
                playWord(game);
            }
            // One second before the end nothing has started; the last second shows 0 on the timer
            // and opens the board with 0 seconds left.
            idle(level[1] - 1);
            assertEquals(null, started(game));
            idle(1);
            assertEquals("0", text(game, R.id.timer));
            assertBoard(started(game), level[2], 0);
        }
    }

    @Test
    public void spellingTheNineWordsWinsWithTheSecondsLeft() {
        WordSearchTrialMode game = pick(R.id.easy).get();
        idle(5);
        // Words 1 to 8 each add 5 to the score.
        for (int word = 1; word < 9; word++) {
            playWord(game);
            assertEquals(String.valueOf(word * 5), text(game, R.id.score));
        }
        assertEquals(null, started(game));
        int left = seconds(game);
        // 60 seconds less the 5 idled, with one second of slack; spelling words does not move the
        // clock.
        assertTrue(left >= 54);
        playWord(game);
        assertEquals("You Won", text(game, R.id.nextWord));
        // The ninth word gives 45 points and passes the seconds left at that moment.
        assertBoard(started(game), 45, left);
        // After a win the countdown no longer runs, so no second board opens.
        idle(60);
        assertEquals(null, started(game));
    }

    @Test
    public void pauseStopsTheCountdownUntilDismissedAndLeaveGoesHome() {
        ActivityController<WordSearchTrialMode> controller = pick(R.id.easy);
        WordSearchTrialMode game = controller.get();
        int atStart = seconds(game);
        List<Runnable> pauses = Arrays.asList(
                () -> game.findViewById(R.id.tvPausePlay).performClick(),
                game::onBackPressed,
                controller::pause);
        for (Runnable pause : pauses) {
            // Each pause follows 2 running seconds; the 30 seconds idled while paused add nothing.
            idle(2);
            pause.run();
            Dialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            String before = text(game, R.id.timer);
            idle(30);
            assertEquals(before, text(game, R.id.timer));
            click(dialog, R.id.tvDismiss);
            assertFalse(dialog.isShowing());
        }
        controller.resume();
        // Three 2-second runs take 6 seconds off the starting count.
        assertEquals(atStart - 6, seconds(game));
        game.onBackPressed();
        click(latestDialog(), R.id.tvLeave);
        assertEquals(ChooseDifficulty.class.getName(), started(game).getComponent().getClassName());
        idle(60);
        // Leaving stops the countdown, so no board opens later.
        assertEquals(null, started(game));
    }

    private ScoreBoardTrial board(int score) {
        // TIME_REMAIN is fixed at 12 and is shown unchanged.
        Intent intent = new Intent(app, ScoreBoardTrial.class).putExtra("SCORE", score).putExtra("TIME_REMAIN", 12);
        return Robolectric.buildActivity(ScoreBoardTrial.class, intent).setup().get();
    }

    @Test
    public void scoreBoardKeepsTheLevelsTrialBestApartFromTheRegularOne() {
        prefs().setDifficultyLvl(9);
        // A regular nine-word best of 1000 must not count as the trial best.
        prefs().setBestScoreNineWordReg(1000);
        ScoreBoardTrial board = board(40);
        assertEquals("40", text(board, R.id.tvCurrentScore));
        assertEquals("12", text(board, R.id.tvTimeRemain));
        assertEquals("40", text(board, R.id.tvBestScore));
        // 40 becomes the trial best, 72 replaces it, and 64 leaves it at 72.
        assertEquals("72", text(board(72), R.id.tvBestScore));
        board = board(64);
        assertEquals("72", text(board, R.id.tvBestScore));
        assertEquals(72, prefs().getBestScoreNineWord());
        assertEquals(1000, prefs().getBestScoreNineWordReg());
        assertEquals(0, prefs().getBestScoreThreeWord());

        board.onBackPressed();
        assertFalse(board.isFinishing());
        board.findViewById(R.id.tvPlayAgain).performClick();
        assertEquals(WordSearchTrialMode.class.getName(), started(board).getComponent().getClassName());
        board.findViewById(R.id.tvHome).performClick();
        assertEquals(ChooseDifficulty.class.getName(), started(board).getComponent().getClassName());
    }
}
