/*
 * Plain table-row holder with no Gson annotations. A constructor fixes the row's texts, and only
 * result can be changed later.
 */
package com.alrora.rhpopular.entity;

/**
 * One row of a questionnaire result table. A title row holds the column headings.
 */
public class QuesEntity {
    private boolean title;
    private String name;
    private String score;
    private String average;
    private String result;
    private boolean main;

    /**
     * The only constructor that sets title; main stays false.
     */
    public QuesEntity(boolean title, String name, String score, String average, String result) {
        this.title = title;
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
    }

    /**
     * Data row: title and main both stay false.
     */
    public QuesEntity(String name, String score, String average, String result) {
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
    }

    /**
     * Data row that can be flagged main. Title stays false, so none of the constructors makes a
     * row that is both title and main.
     */
    public QuesEntity(String name, String score, String average, String result, boolean main) {
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
        this.main = main;
    }

    public boolean isTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getAverage() {
        return average;
    }

    public String getResult() {
        return result;
    }

    /**
     * Only the result column can change after construction.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public boolean isMain() {
        return main;
    }
}
