/*
 * A notice list entry holding one body text. getType returns a fixed code, so a list can tell
 * bodies apart from headers. position is set by a setter but has no getter here.
 */
package com.bribedex.bananaalarm.model.notice;

/**
 * Body entry of a notice, shown under its header when the header is opened.
 */
public class NoticeBodyData implements Notice {
    public int position;
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getType() {
        // The same code for every body; headers use 800.
        return 801;
    }
}
