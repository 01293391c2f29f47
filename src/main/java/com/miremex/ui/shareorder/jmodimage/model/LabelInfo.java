package com.miremex.ui.shareorder.jmodimage.model;

/**
 * One commodity label on a share-order image: name, price and mall texts, the label style, and
 * its position either as a fraction of the image side (pcX/pcY, -1 when the pixel position
 * pxX/pxY applies) or in pixels.
 */
public class LabelInfo {

    /** Commodity name. */
    public String input1Text;
    /** Price. */
    public String input2Text;
    /** Mall name. */
    public String input3Text;
    public int style;
    public float pcX = -1;
    public float pcY = -1;
    public float pxX;
    public float pxY;
}
