package com.ValneLia.WordCharactersSpeedSearchPuzzles.Model;

/**
 * One row of a word database: three words of the same level.
 */
public class WordModel {

    private String firstWord, secondWord, thirdWord;

    public WordModel(String firstWord, String secondWord, String thirdWord) {
        this.firstWord = firstWord;
        this.secondWord = secondWord;
        this.thirdWord = thirdWord;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public String getSecondWord() {
        return secondWord;
    }

    public String getThirdWord() {
        return thirdWord;
    }
}
