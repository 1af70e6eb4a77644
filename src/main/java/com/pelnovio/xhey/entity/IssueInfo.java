package com.pelnovio.xhey.entity;

/**
 * A help entry. flag is the screen's own state: whether the entry is expanded.
 */
public class IssueInfo {

    /** The database key, given by FinalDb. */
    private int id;
    private String question;
    private String solution;
    private boolean flag;

    public String getQuestion() {
        return question;
    }

    public String getSolution() {
        return solution;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
