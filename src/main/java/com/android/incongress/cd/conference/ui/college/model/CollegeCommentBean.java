/*
 * Holds one comment and its like state. The getters return the values exactly as received, so
 * decoding the text fields and treating isLaud2 as a flag are left to whoever shows the comment.
 */
package com.android.incongress.cd.conference.ui.college.model;

/**
 * A comment: userName, content and parentUserName arrive URL-encoded twice; isLaud2 is 1 when liked.
 */
public class CollegeCommentBean {
    private int commentId;
    private String userName;
    private String userImg;
    private String content;
    /**
     * Kept as the string received; no date parsing happens here.
     */
    private String time;
    private String parentUserName;
    private int isLaud2;
    /**
     * Held separately from isLaud2, so a change of like has to update both for them to agree.
     */
    private int laudCount;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public int getIsLaud2() {
        return isLaud2;
    }

    public void setIsLaud2(int isLaud2) {
        this.isLaud2 = isLaud2;
    }

    public int getLaudCount() {
        return laudCount;
    }

    public void setLaudCount(int laudCount) {
        this.laudCount = laudCount;
    }
}
