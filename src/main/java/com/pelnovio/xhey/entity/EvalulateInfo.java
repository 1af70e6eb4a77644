package com.pelnovio.xhey.entity;

/**
 * One evaluation: who wrote it, the text, a 0-100 score and the time in epoch milliseconds.
 */
public class EvalulateInfo {

    private String name;
    private String content;
    private int score;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
