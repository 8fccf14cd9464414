/*
 * Holds one result: psResult is the heading text, and content is its lines, one per adapter row.
 * content can be null, which the adapter's count treats as no items.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary.bean;

import java.util.List;

/**
 * One contribution result heading with its items.
 */
public class ContributeResultBean {
    private String psResult;
    private List<String> content;

    public String getPsResult() {
        return psResult;
    }

    public void setPsResult(String psResult) {
        this.psResult = psResult;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
