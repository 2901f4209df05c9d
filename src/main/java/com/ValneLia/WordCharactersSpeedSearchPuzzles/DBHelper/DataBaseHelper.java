package com.ValneLia.WordCharactersSpeedSearchPuzzles.DBHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.Model.WordModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the words of one level from the SQLite file in assets named by DB_NAME, which the game
 * screens set before constructing the helper. The file is copied to the app's database path once.
 */
public class DataBaseHelper {

    public static String DB_NAME;

    private Context mContext;

    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context) {
        mContext = context;
    }

    /**
     * Copies the asset DB_NAME into the database path unless a copy is already there.
     */
    public void createDatabase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream input = mContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public void openDataBase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every row, in table order.
     */
    public List<WordModel> getAllElement() {
        List<WordModel> list = new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("SELECT first_word, second_word, third_word FROM words ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            list.add(new WordModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }
}
