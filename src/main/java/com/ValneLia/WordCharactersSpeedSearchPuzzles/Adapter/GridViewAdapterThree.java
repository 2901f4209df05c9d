/*
 * Builds a grid of single-letter cells from a list of words. The constructor joins every word into
 * one string, splits it into characters, shuffles them and wraps each character in a SingleButton,
 * one cell per character. getView then binds one letter to each cell. The shuffled characters are
 * also kept in static fields, so each new adapter replaces the letters seen by any other code that
 * reads them. Cell styling depends on the stored difficulty level and the screen size class, and
 * it is applied only once, when a cell view is first inflated.
 */
package com.ValneLia.WordCharactersSpeedSearchPuzzles.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ValneLia.WordCharactersSpeedSearchPuzzles.R;
import com.ValneLia.WordCharactersSpeedSearchPuzzles.SharedPrefManager.SharedPrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GridViewAdapterThree extends BaseAdapter {

    /**
     * Static and rebuilt by every constructor call; it holds one entry per character of the joined
     * words, in shuffled order, and getCount, getItem and getView all read from it.
     */
    public static ArrayList<SingleButton> buttonsList;

    /**
     * Fixed-size list view over the boxed array, so shuffling it reorders that array in place;
     * elements cannot be added to it or removed from it.
     */
    public static List<Character> charList;

    /**
     * Separate array copy of charList taken right after shuffling, so it holds the same order as
     * buttonsList.
     */
    public static Character[] myShuffledArray;
    private Context context;

    private List<String> wordList;

    /**
     * Accumulates the concatenated words; as an instance field it starts empty for each adapter.
     */
    String wordChar = "";


    public GridViewAdapterThree(Context context, List<String> wordList) {
        super();
        this.context = context;
        buttonsList = new ArrayList<>();
        this.wordList = new ArrayList<>();

        // Example: ["CAT", "DOG"] gives "CATDOG", so six characters and six cells. Repeated
        // letters each get their own cell, and an empty list gives an empty grid.
        for (int p = 0; p < wordList.size(); p++) {

            wordChar = wordChar + wordList.get(p);
        }

        Log.e("list size adapter", String.valueOf(wordList.size()));
        Log.e("words size", String.valueOf(wordChar.length()));

        /** Convert String to char array */
        char[] chAll = wordChar.toCharArray();
        Log.e("chAll  size", String.valueOf(chAll.length));
        /** Box the char array into a Character array */
        Character[] myArray = new Character[chAll.length];

        // Boxing is needed because Arrays.asList on a char[] would yield a one-element list
        // holding the array rather than a list of characters.
        for (int i = 0; i < chAll.length; i++) {
            myArray[i] = chAll[i];
        }
        /** Wrap the Character array as a list */
        charList = Arrays.asList(myArray);

        // shuffle
        Collections.shuffle(charList);


        /** Copy the shuffled list back into an array */
        myShuffledArray = charList.toArray(new Character[0]);


        /** Loop through each element from array object */
        for (int i = 0; i < charList.size(); i++) {

            buttonsList.add(new SingleButton(String.valueOf(charList.get(i))));
        }


    }


    @Override
    public int getCount() {
        return buttonsList.size();
    }

    @Override
    public Object getItem(int position) {
        return buttonsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, since cells carry no other identity.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its ViewHolder and the styling chosen when it was inflated, so a
        // change of difficulty only affects newly inflated cells.
        View rowView = convertView;
        ViewHolder holder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.single_button, parent, false);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Only the letter is rebound on each call; background, padding and text size stay as the
        // ViewHolder set them.
        holder.buttonText.setText(buttonsList.get(position).buttonText);
        return rowView;
    }

    class SingleButton {
        String buttonText;

        SingleButton(String buttonText) {
            super();
            this.buttonText = buttonText;
        }
    }

    class ViewHolder {
        TextView buttonText;
        LinearLayout linearLayout;

        /**
         * Looks up the cell's TextView and styles it from the stored difficulty. Levels 3, 6 and 9
         * each pick their own background drawable, and within each level, normal, large and
         * x-large screens get their own vertical padding; text size is set only for large and
         * x-large. Any other level, including the stored default 0, leaves the layout's defaults,
         * and so does any other screen size.
         */
        public ViewHolder(View v) {
            buttonText = v.findViewById(R.id.textViewButton);

            if (SharedPrefManager.getInstance(context).getDifficultyLvl() == 3) {
                buttonText.setBackgroundResource(R.drawable.easy_btn_bg);

                // Padding values are in pixels and text sizes in scaled pixels. Higher levels use
                // less padding on each screen size; for example, normal screens get 15, 6 and 3
                // for levels 3, 6 and 9.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    // on a normal screen device
                    buttonText.setPadding(0, 15, 0, 15);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // on a large screen device
                    buttonText.setPadding(0, 45, 0, 45);
                    buttonText.setTextSize(25);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    // on a x-large screen device
                    buttonText.setPadding(0, 55, 0, 55);
                    buttonText.setTextSize(30);

                }
            }
            if (SharedPrefManager.getInstance(context).getDifficultyLvl() == 6) {
                buttonText.setBackgroundResource(R.drawable.moderate_btn_bg);

                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    // on a normal screen device
                    buttonText.setPadding(0, 6, 0, 6);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // on a large screen device
                    buttonText.setPadding(0, 35, 0, 35);
                    buttonText.setTextSize(20);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    // on a x-large screen device
                    buttonText.setPadding(0, 40, 0, 40);
                    buttonText.setTextSize(30);

                }

            }
            if (SharedPrefManager.getInstance(context).getDifficultyLvl() == 9) {
                buttonText.setBackgroundResource(R.drawable.hard_btn_bg);

                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    // on a normal screen device
                    buttonText.setPadding(0, 3, 0, 3);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // on a large screen device
                    buttonText.setPadding(0, 25, 0, 25);
                    buttonText.setTextSize(20);
                } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    // on a x-large screen device
                    buttonText.setPadding(0, 35, 0, 35);
                    buttonText.setTextSize(25);

                }

            }
        }

    }
}
