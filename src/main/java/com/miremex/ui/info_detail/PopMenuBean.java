package com.miremex.ui.info_detail;

/**
 * An entry of the detail screen's pop-up menu: icon drawable and title.
 */
public class PopMenuBean {

    private int srcId;
    private String title;

    public PopMenuBean(int srcId, String title) {
        this.srcId = srcId;
        this.title = title;
    }

    public int getSrcId() {
        return srcId;
    }

    public String getTitle() {
        return title;
    }
}
