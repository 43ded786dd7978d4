/*
 * A project's ID and name, whether it has ended and the reason given for that, all read through
 * getters only.
 */
package com.tl.model;

/**
 * 项目
 */
public class Project {
    private int ID;
    private String Name;
    private boolean IsEnd;
    private String EndReason;

    public Project() {
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public String getEndReason() {
        return EndReason;
    }
}
