/*
 * Carries a Code and ErrMsg with a generic list named Projects, set one by one after the
 * no-argument constructor or together through the three-argument one, which takes them as code,
 * errMsg, projects. It defines no toString.
 */
package com.tl.model;

import java.util.List;

public class GetProjectsByArea<T> {

    private int Code;
    private String ErrMsg;
    private List<T> Projects;

    public GetProjectsByArea() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getProjects() {
        return Projects;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setProjects(List<T> projects) {
        Projects = projects;
    }

    public GetProjectsByArea(int code, String errMsg, List<T> projects) {
        Code = code;
        ErrMsg = errMsg;
        Projects = projects;
    }
}
