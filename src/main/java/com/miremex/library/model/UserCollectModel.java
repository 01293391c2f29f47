package com.miremex.library.model;

/**
 * A collected commodity: the info it points at plus when it was collected.
 */
public class UserCollectModel extends InfoListModel {

    private String CollectTime;

    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
    }
}
