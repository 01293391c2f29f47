/*
 * Holds one good's listing data as six plain fields with getters, setters and a toString for
 * logging. It does no validation or conversion, so the price and time stay exactly as the strings
 * that were set.
 */
package com.miremex.ui.shareorder.model;

public class GoodInfo {
	private String MainImage;
	private int InfoID;
	private String InfoTitle;
	private String CommodityPrice;
	private String MallName;
	private String InfoTime;
	public int getInfoID() {
		return InfoID;
	}
	public void setInfoID(int infoID) {
		InfoID = infoID;
	}
	public String getInfoTitle() {
		return InfoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}
	public String getCommodityPrice() {
		return CommodityPrice;
	}
	public void setCommodityPrice(String commodityPrice) {
		CommodityPrice = commodityPrice;
	}
	public String getMainImage() {
		return MainImage;
	}
	public void setMainImage(String mainImage) {
		MainImage = mainImage;
	}
	public String getMallName() {
		return MallName;
	}
	public void setMallName(String mallName) {
		MallName = mallName;
	}
	public String getInfoTime() {
		return InfoTime;
	}
	public void setInfoTime(String infoTime) {
		InfoTime = infoTime;
	}
	/**
	 * Prints InfoID first, which is not the declaration order. An unset string field appears as
	 * 'null' inside quotes, and InfoID shows 0 until it is set.
	 */
	@Override
	public String toString() {
		return "GoodInfo{" +
				"InfoID=" + InfoID +
				", InfoTitle='" + InfoTitle + '\'' +
				", CommodityPrice='" + CommodityPrice + '\'' +
				", MainImage='" + MainImage + '\'' +
				", MallName='" + MallName + '\'' +
				", InfoTime='" + InfoTime + '\'' +
				'}';
	}
}
