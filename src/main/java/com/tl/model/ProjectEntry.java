/*
 * Carries a result code and error message together with a project name and group name. It
 * implements Serializable, and all four fields are an int or Strings, so an instance can be
 * written whole with Java object serialization. No method checks Code before the name fields are
 * read, so callers decide how a failing code affects them.
 */
package com.tl.model;

import java.io.Serializable;

/**
 * 项目分组分号
 */

public class ProjectEntry implements Serializable{
   private   int Code;
   private   String ErrMsg;
   private   String ProjectName;
   private   String ProjectGroupName;

    public ProjectEntry() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getProjectGroupName() {
        return ProjectGroupName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setProjectGroupName(String projectGroupName) {
        ProjectGroupName = projectGroupName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    @Override
    public String toString() {
        // Quotes every string field and leaves Code bare.
        return "ProjectEntry{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                ", ProjectGroupName='" + ProjectGroupName + '\'' +
                '}';
    }

    /**
     * Arguments run code, error message, project name, group name, matching the field order.
     */
    public ProjectEntry(int code, String errMsg, String projectName, String projectGroupName) {
        Code = code;
        ErrMsg = errMsg;
        ProjectName = projectName;
        ProjectGroupName = projectGroupName;
    }
}
