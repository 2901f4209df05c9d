/*
 * Base class for the screen tests. Before each test it clears the static SharedPrefManager
 * instance. It also reads and writes the "key" entry of the MyPref preferences, advances the main
 * looper clock, and finds dialogs and started intents. tapLetter builds the grid's cell views once
 * per adapter and reuses them, so cells hidden by earlier taps stay hidden to later lookups.
 * playWord spells the word shown in nextWord through tapLetter.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.Adapter.GridViewAdapterThree;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the screen tests: a fresh SharedPrefManager, the stored key, the clock, grid taps. */
abstract class GameSupport {

    Application app = RuntimeEnvironment.getApplication();

    private ListAdapter cellsAdapter;
    private View[] cells;

    @Before
    public void freshProcessState() throws Exception {
        // A real process starts with this static unset; the test JVM keeps it between tests.
        Field instance = SharedPrefManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    SharedPrefManager prefs() {
        return SharedPrefManager.getInstance(app);
    }

    void setKey(int value) {
        // commit() writes synchronously, so the value is in place before the next screen is built.
        app.getSharedPreferences("MyPref", 0).edit().putInt("key", value).commit();
    }

    int key() {
        // Returns 0 when the entry was never written, which is the state of a fresh install.
        return app.getSharedPreferences("MyPref", 0).getInt("key", 0);
    }

    static void idle(int seconds) {
        // idleFor runs every looper task due within the span while advancing the clock; idle(0)
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a shown grid cell holding the letter and returns it. */
    View tapLetter(Activity activity, char letter) {
        GridView grid = activity.findViewById(R.id.gridview);
        // A new adapter, for example after a batch reload, brings new letters, so the cell cache
        // is rebuilt. The same adapter keeps the cached views and their visibility.
        if (grid.getAdapter() != cellsAdapter) {
            cellsAdapter = grid.getAdapter();
            cells = new View[cellsAdapter.getCount()];
            for (int p = 0; p < cells.length; p++) {
                // Cells are made without a convertView and kept. These are the views passed to the
                // game's click listener, so the visibility changes it makes show up in the check
                // below.
                cells[p] = cellsAdapter.getView(p, null, grid);
            }
        }
        for (int p = 0; p < cells.length; p++) {
            // Takes the first still-visible cell with the letter. GridViewAdapterThree.charList is
            // indexed by the same position as the adapter.
            if (GridViewAdapterThree.charList.get(p) == letter && cells[p].getVisibility() == View.VISIBLE) {
                // The position is also passed as the item id.
                grid.performItemClick(cells[p], p, p);
                return cells[p];
            }
        }
        // Reached when the letter is not in the grid or every cell holding it is already hidden.
        throw new AssertionError("no shown cell holds " + letter);
    }

    /** Spells the word shown as the next one. */
    String playWord(Activity activity) {
        String word = text(activity, R.id.nextWord);
        for (char letter : word.toCharArray()) {
            tapLetter(activity, letter);
        }
        return word;
    }
}
