/*
 * Robolectric tests of the regular-mode score board, built from the SCORE and WORDS_COMPLETED
 * extras. They cover the bonus tiers and star count by words completed, and the per-level regular
 * best score with its dialog. They also cover Play Again, Home and Share, Back being ignored, and
 * the rating dialog driven by the stored key. The level is stored in preferences first, because
 * the board reads it from there.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardRegularTest extends GameSupport {

    private ScoreBoardRegular board(int score, int words) {
        Intent intent = new Intent(app, ScoreBoardRegular.class).putExtra("SCORE", score).putExtra("WORDS_COMPLETED", words);
        return Robolectric.buildActivity(ScoreBoardRegular.class, intent).setup().get();
    }

    /**
     * Counts the star views whose background was created from score_star; the others show the
     * unearned drawable.
     */
    private static int stars(ScoreBoardRegular board) {
        int earned = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
            Drawable background = board.findViewById(id).getBackground();
            if (shadowOf(background).getCreatedFromResId() == R.drawable.score_star) {
                earned++;
            }
        }
        return earned;
    }

    @Test
    public void bonusTiersAndStarsFollowTheWordsCompleted() {
        prefs().setDifficultyLvl(3);
        // Each row holds words completed, the expected bonus and the expected stars, at 5 points
        // per word. The bonus steps to 200, 500 and 1000 at 90, 180 and 270 words, and the stars
        // step up after 90 and 180. For example, 91 words gives 455+200 Bonus, a total of 655, and
        // two stars.
        int[][] wordsBonusStars = {{0, 0, 0}, {1, 0, 1}, {89, 0, 1}, {90, 200, 1}, {91, 200, 2}, {179, 200, 2},
                {180, 500, 2}, {181, 500, 3}, {269, 500, 3}, {270, 1000, 3}};
        for (int[] row : wordsBonusStars) {
            ScoreBoardRegular board = board(row[0] * 5, row[0]);
            // With no bonus only the score is shown; otherwise the text is the score, "+", the
            // bonus and " Bonus", then a line break and the total.
            String expected = row[1] == 0 ? String.valueOf(row[0] * 5)
                    : row[0] * 5 + "+" + row[1] + " Bonus\n" + (row[0] * 5 + row[1]);
            assertEquals(expected, text(board, R.id.tvCurrentScore));
            assertEquals("words " + row[0], row[2], stars(board));
            // The totals rise row by row, so each board replaces the easy regular best with its
            // own total.
            assertEquals(row[0] * 5 + row[1], prefs().getBestScoreThreeWordReg());
        }
    }

    @Test
    public void bestScoreOfTheLevelIsReplacedOnlyWhenHigherAndListedInTheDialog() {
        prefs().setDifficultyLvl(6);
        // A score of 500 only equals the stored 500, so the best is unchanged. board(520, 100)
        // earns the 200 bonus for 100 words, a total of 720, which replaces it. The later total of
        // 60 does not.
        prefs().setBestScoreSixWordReg(500);
        prefs().setBestScoreThreeWordReg(40);
        assertEquals("500", text(board(500, 0), R.id.tvBestScore));
        assertEquals("720", text(board(520, 100), R.id.tvBestScore));
        ScoreBoardRegular board = board(60, 10);
        assertEquals("720", text(board, R.id.tvBestScore));
        assertEquals(720, prefs().getBestScoreSixWordReg());
        // Only the six-word regular best changes; the easy regular best and the six-word trial
        // best are untouched.
        assertEquals(40, prefs().getBestScoreThreeWordReg());
        assertEquals(0, prefs().getBestScoreSixWord());

        board.findViewById(R.id.linearBest).performClick();
        Dialog dialog = latestDialog();
        // The best dialog lists the regular best of each level, with 0 for a level never scored.
        assertEquals("40", ((android.widget.TextView) dialog.findViewById(R.id.easyBest)).getText().toString());
        assertEquals("720", ((android.widget.TextView) dialog.findViewById(R.id.moderateBest)).getText().toString());
        assertEquals("0", ((android.widget.TextView) dialog.findViewById(R.id.hardBest)).getText().toString());
    }

    @Test
    public void playAgainHomeAndShare() {
        prefs().setDifficultyLvl(3);
        ScoreBoardRegular board = board(500, 100);
        board.findViewById(R.id.tvPlayAgain).performClick();
        assertEquals(WordSearchRegularMode.class.getName(), started(board).getComponent().getClassName());
        board.findViewById(R.id.tvHome).performClick();
        assertEquals(ChooseDifficulty.class.getName(), started(board).getComponent().getClassName());
        board.findViewById(R.id.linearShare).performClick();
        Intent share = started(board).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A score of 500 with 100 words appears in the share text as 500+200 Bonus, a line break,
        // then 700.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I just scored 500+200 Bonus\n700 points in "
                + board.getString(R.string.app_name)));
        board.onBackPressed();
        // Back is ignored, so the board stays open.
        assertFalse(board.isFinishing());
    }

    @Test
    public void ratingDialogShowsAtKeyTwoAndItsAnswersStoreThree() {
        prefs().setDifficultyLvl(3);
        // At key 0 no rating dialog appears.
        board(5, 1);
        assertNull(ShadowDialog.getLatestDialog());

        setKey(2);
        ScoreBoardRegular board = board(5, 1);
        Dialog dialog = latestDialog();
        // Later closes the dialog, leaves the key at 2 and starts nothing, so the next board asks
        // again.
        click(dialog, R.id.blater);
        assertFalse(dialog.isShowing());
        assertEquals(2, key());
        assertNull(started(board));

        board = board(5, 1);
        // Awesome stores 3 and opens the store page at applink, so later boards no longer ask.
        click(latestDialog(), R.id.bawesome);
        assertEquals(3, key());
        Intent store = started(board);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(board.applink), store.getData());

        setKey(2);
        board = board(5, 1);
        // The reason button also stores 3 and opens a mail chooser addressed to the support
        // address.
        click(latestDialog(), R.id.breason);
        assertEquals(3, key());
        Intent mail = started(board).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
