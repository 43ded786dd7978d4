/*
 * Describes one person's place in a house-selection project: the project ID and name, the group
 * name, the sequence number within it, the selection window and authorisation details. Every value
 * is stored as given, with no parsing or checks. The start and end times are kept as strings, so
 * nothing makes the start come before the end, and their format depends on whoever fills them.
 * IsAuthorize is an int rather than a boolean, and no method here decodes its values.
 */
package com.tl.model;

/**
 * 参与选房信息
 */

public class PaticipateInfo {

    private int ProjectID;  // 项目ID
    private String ProjectName; // 项目名称
    private String ProjectGroupName; // 序选分组名称
    private int SelectHouseSequence; // 序选号
    private String SelectPeriodStartTime; // 选房开始时间
    private String SelectPeriodEndTime; // 选房结束时间
    private int IsAuthorize;  // 是否被授权
    private String AuthorizeTime; // 授权时间

    public PaticipateInfo() {
    }

    public String getAuthorizeTime() {
        return AuthorizeTime;
    }

    public int getIsAuthorize() {
        return IsAuthorize;
    }

    public String getProjectGroupName() {
        return ProjectGroupName;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public int getSelectHouseSequence() {
        return SelectHouseSequence;
    }

    public String getSelectPeriodEndTime() {
        return SelectPeriodEndTime;
    }

    public String getSelectPeriodStartTime() {
        return SelectPeriodStartTime;
    }

    public void setAuthorizeTime(String authorizeTime) {
        AuthorizeTime = authorizeTime;
    }

    public void setIsAuthorize(int isAuthorize) {
        IsAuthorize = isAuthorize;
    }

    public void setProjectGroupName(String projectGroupName) {
        ProjectGroupName = projectGroupName;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public void setSelectHouseSequence(int selectHouseSequence) {
        SelectHouseSequence = selectHouseSequence;
    }

    public void setSelectPeriodEndTime(String selectPeriodEndTime) {
        SelectPeriodEndTime = selectPeriodEndTime;
    }

    public void setSelectPeriodStartTime(String selectPeriodStartTime) {
        SelectPeriodStartTime = selectPeriodStartTime;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, with the string fields in quotes so that
        // empty and null values can be told apart.
        return "PaticipateInfo{" +
                "ProjectID=" + ProjectID +
                ", ProjectName='" + ProjectName + '\'' +
                ", ProjectGroupName='" + ProjectGroupName + '\'' +
                ", SelectHouseSequence=" + SelectHouseSequence +
                ", SelectPeriodStartTime='" + SelectPeriodStartTime + '\'' +
                ", SelectPeriodEndTime='" + SelectPeriodEndTime + '\'' +
                ", IsAuthorize=" + IsAuthorize +
                ", AuthorizeTime='" + AuthorizeTime + '\'' +
                '}';
    }

    /**
     * The eight arguments run in field order. Because several neighbouring parameters share a
     * type, for example the two time strings, swapping them compiles without error and goes
     * unnoticed.
     */
    public PaticipateInfo(int projectID, String projectName, String projectGroupName, int selectHouseSequence, String selectPeriodStartTime, String selectPeriodEndTime, int isAuthorize, String authorizeTime) {
        ProjectID = projectID;
        ProjectName = projectName;
        ProjectGroupName = projectGroupName;
        SelectHouseSequence = selectHouseSequence;
        SelectPeriodStartTime = selectPeriodStartTime;
        SelectPeriodEndTime = selectPeriodEndTime;
        IsAuthorize = isAuthorize;
        AuthorizeTime = authorizeTime;
    }
}
