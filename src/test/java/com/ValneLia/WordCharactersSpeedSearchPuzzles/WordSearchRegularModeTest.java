/*
 * Robolectric tests of the regular game screen. The shown word and the grid letters come from the
 * current nine-word batch of WordSearchRegularMode.allList, and finishing a batch loads the next
 * one. The 270th word, or Leave, opens the score board with the totals. Pausing by button, Back or
 * lifecycle freezes the count-up timer. Each level's database holds 300 rows of words in its
 * length range. start() stores the level before building the activity, since the game reads it
 * from preferences on creation.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.Adapter.GridViewAdapterThree;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.DBHelper.DataBaseHelper;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.Model.WordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordSearchRegularModeTest extends GameSupport {

    private ActivityController<WordSearchRegularMode> start(int level) {
        prefs().setDifficultyLvl(level);
        return Robolectric.buildActivity(WordSearchRegularMode.class).setup();
    }

    private static List<Character> sorted(String letters) {
        List<Character> list = new ArrayList<>();
        for (char c : letters.toCharArray()) {
            list.add(c);
        }
        // sort(null) uses natural order, so the letters can be compared as multisets.
        list.sort(null);
        return list;
    }

    @Test
    public void playSpellsWordsFromTheLevelsBatch() {
        WordSearchRegularMode game = start(6).get();
        // allList is static, and a fresh game starts with its first nine entries.
        List<String> batch = WordSearchRegularMode.allList.subList(0, 9);
        String word = text(game, R.id.nextWord);
        assertTrue(batch.contains(word));
        // Level 6 words are 6 to 8 letters long.
        assertTrue(word.length() >= 6 && word.length() <= 8);
        List<Character> grid = new ArrayList<>(GridViewAdapterThree.charList);
        grid.sort(null);
        // The grid holds exactly the letters of all nine batch words, in some order, with one cell
        // per letter.
        assertEquals(sorted(String.join("", batch)), grid);
        assertEquals(grid.size(), ((GridView) game.findViewById(R.id.gridview)).getAdapter().getCount());

        View cell = tapLetter(game, word.charAt(0));
        assertEquals(View.INVISIBLE, cell.getVisibility());
        // Steps up from 'A' to a grid letter that is not the expected second letter.
        char wrong = 'A';
        while (wrong == word.charAt(1) || !GridViewAdapterThree.charList.contains(wrong)) {
            wrong++;
        }
        View wrongCell = tapLetter(game, wrong);
        // A wrong tap keeps the cell shown, colours the preview with wrong_char and adds no
        // points.
        assertEquals(View.VISIBLE, wrongCell.getVisibility());
        assertEquals(game.getResources().getColor(R.color.wrong_char),
                ((TextView) game.findViewById(R.id.wordPreview)).getCurrentTextColor());
        assertEquals("0", text(game, R.id.score));

        for (char letter : word.substring(1).toCharArray()) {
            tapLetter(game, letter);
        }
        // After the first word the score is 6, the preview is cleared and a new word is shown; the
        // second word brings the score to 12.
        assertEquals("6", text(game, R.id.score));
        assertEquals("1", text(game, R.id.tvWordRemaining));
        assertEquals("", text(game, R.id.wordPreview));
        assertNotEquals(word, text(game, R.id.nextWord));
        playWord(game);
        assertEquals("12", text(game, R.id.score));
    }

    @Test
    public void eachNinthWordReloadsTheNextBatchUntilWord270OpensTheScoreBoard() {
        WordSearchRegularMode game = start(3).get();
        // Plays words 1 to 269. After each ninth word a dialog shows for about a second, then the
        // next nine entries become wordBatch; after word 9, for example, that is allList entries 9
        // to 17.
        for (int word = 1; word < 270; word++) {
            playWord(game);
            if (word % 9 == 0) {
                assertTrue(latestDialog().isShowing());
                idle(1);
                assertFalse(latestDialog().isShowing());
                assertEquals(WordSearchRegularMode.allList.subList(word, word + 9), game.wordBatch);
            }
        }
        // No score board has started before the 270th word.
        assertEquals(null, started(game));
        playWord(game);
        Intent board = started(game);
        assertEquals(ScoreBoardRegular.class.getName(), board.getComponent().getClassName());
        // At level 3 each word scores 5, so 270 words give 1350.
        assertEquals(1350, board.getIntExtra("SCORE", 0));
        assertEquals(270, board.getIntExtra("WORDS_COMPLETED", 0));

        // A new game, at any level, starts again from the first batch.
        WordSearchRegularMode next = start(6).get();
        // The batch index resets for each new game even though allList is static.
        assertEquals(WordSearchRegularMode.allList.subList(0, 9), next.wordBatch);
    }

    @Test
    public void pauseStopsTheClockUntilDismissed() {
        ActivityController<WordSearchRegularMode> controller = start(3);
        WordSearchRegularMode game = controller.get();
        // The timer counts up as mm:ss.
        idle(3);
        assertEquals("00:03", text(game, R.id.timer));
        // Three ways to pause: the pause button, Back, and the activity being paused.
        List<Runnable> pauses = Arrays.asList(
                () -> game.findViewById(R.id.tvPausePlay).performClick(),
                game::onBackPressed,
                controller::pause);
        for (Runnable pause : pauses) {
            String before = text(game, R.id.timer);
            pause.run();
            Dialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            idle(5);
            // The 5 seconds idled under the dialog leave the timer unchanged.
            assertEquals(before, text(game, R.id.timer));
            click(dialog, R.id.tvDismiss);
            assertFalse(dialog.isShowing());
            idle(2);
            assertNotEquals(before, text(game, R.id.timer));
        }
        controller.resume();
        // 3 seconds plus three 2-second runs after each dismissal give 9; resume adds no time.
        assertEquals("00:09", text(game, R.id.timer));
    }

    @Test
    public void pauseLeaveOpensTheScoreBoardWithTheTotalsAndHomeOpensTheLevels() {
        WordSearchRegularMode game = start(9).get();
        playWord(game);
        playWord(game);
        game.findViewById(R.id.tvPausePlay).performClick();
        click(latestDialog(), R.id.tvLeave);
        Intent board = started(game);
        assertEquals(ScoreBoardRegular.class.getName(), board.getComponent().getClassName());
        // At level 9 each word scores 8, so two words give 16.
        assertEquals(16, board.getIntExtra("SCORE", 0));
        assertEquals(2, board.getIntExtra("WORDS_COMPLETED", 0));

        // The pause dialog's Home starts the level chooser from the game.
        click(latestDialog(), R.id.tvHome);
        assertEquals(ChooseDifficulty.class.getName(), started(game).getComponent().getClassName());
    }

    @Test
    public void eachLevelsDatabaseHolds300RowsOfWordsOfItsLengths() throws Exception {
        String[] names = {"three_to_five.db", "six_to_eight.db", "nine_to_eleven.db"};
        for (int level = 0; level < 3; level++) {
            // DB_NAME is static and must be set before the helper copies and opens the file.
            DataBaseHelper.DB_NAME = names[level];
            DataBaseHelper helper = new DataBaseHelper(app);
            helper.createDatabase();
            helper.openDataBase();
            List<WordModel> rows = helper.getAllElement();
            assertEquals(300, rows.size());
            for (WordModel row : rows) {
                for (String word : new String[]{row.getFirstWord(), row.getSecondWord(), row.getThirdWord()}) {
                    // Level index 0, 1 and 2 give capital-letter words of 3–5, 6–8 and 9–11
                    // letters.
                    assertTrue(word, word.matches("[A-Z]{" + (3 * level + 3) + "," + (3 * level + 5) + "}"));
                }
            }
        }
    }
}
