/*
 * Notice header that carries a title, a date kept as text and a link to its NoticeBodyData,
 * through plain accessors with no checks.
 */
package com.bribedex.bananaalarm.model.notice;

public class NoticeHeaderData implements Notice {
    public String title;
    public String date;

    public NoticeBodyData noticeBodyData;

    public String getDate() {
        return date;
    }

    public NoticeBodyData getNoticeBodyData() {
        return noticeBodyData;
    }

    public String getTitle() {
        return title;
    }


    public void setDate(String date) {
        this.date = date;
    }
    public void setNoticeBodyData(NoticeBodyData noticeBodyData) {
        this.noticeBodyData = noticeBodyData;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Every header reports kind 800, whatever its fields hold.
     */
    @Override
    public int getType() {
        return 800;
    }
}
