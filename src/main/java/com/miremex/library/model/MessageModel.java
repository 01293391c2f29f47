/*
 * Plain bean whose four fields have one getter and one setter each, with no checks. An instance
 * built from the count query leaves the content and time null. A message row leaves both counts at
 * the int default of 0.
 */
package com.miremex.library.model;

/**
 * A message row (MessageContent is HTML) or, from the count query, the unread system and
 * personal message counts.
 */
public class MessageModel {

    private String MessageContent;
    private String MessageTime;
    /**
     * Both counts are raw ints taken as given, so nothing here keeps them from going negative.
     */
    private int SystemMessageCount;
    private int MineMessageCount;

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getMessageTime() {
        return MessageTime;
    }

    public void setMessageTime(String messageTime) {
        MessageTime = messageTime;
    }

    public int getSystemMessageCount() {
        return SystemMessageCount;
    }

    public void setSystemMessageCount(int systemMessageCount) {
        SystemMessageCount = systemMessageCount;
    }

    public int getMineMessageCount() {
        return MineMessageCount;
    }

    public void setMineMessageCount(int mineMessageCount) {
        MineMessageCount = mineMessageCount;
    }
}
