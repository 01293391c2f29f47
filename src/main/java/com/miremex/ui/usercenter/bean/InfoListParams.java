package com.miremex.ui.usercenter.bean;

/**
 * The query behind an info list (GetInfoListWithHomeshowAndIstop_exceptMallUrlJson), handed to
 * list screens as the "InfoListParams" extra. The channel picks the kind of list:
 * 0 recommended (home), 1 overseas deals (home), 2 discoveries, 4 direct purchase, 101 any kind
 * narrowed by a url. infoType follows the channel (0 for 101), homeShow is 1 for the two home
 * channels, isTop and infoNation stay 0 (all). Unset urls and the keyword are sent as "".
 */
public class InfoListParams extends BaseBean {

    private int chanelID;
    private int infoType;
    private int homeShow;
    private int isTop;
    private int infoNation;
    private String catUrl = "";
    private String tagUrl = "";
    private String brightUrl = "";
    private String keyWord = "";
    private String mallUrl = "";
    private String exceptMallUrl = "";

    private InfoListParams(int chanelID) {
        this.chanelID = chanelID;
        this.infoType = chanelID == 101 ? 0 : chanelID;
        this.homeShow = (chanelID == 0 || chanelID == 1) ? 1 : 0;
    }

    public static InfoListParams creatWithChanelID(int chanelID) {
        return new InfoListParams(chanelID);
    }

    public static InfoListParams creatWithChanelIDAndCatUrl(int chanelID, String catUrl) {
        InfoListParams params = new InfoListParams(chanelID);
        params.setCatUrl(catUrl);
        return params;
    }

    public static InfoListParams creatWithChanelIDAndMallUrl(int chanelID, String mallUrl) {
        InfoListParams params = new InfoListParams(chanelID);
        params.setMallUrl(mallUrl);
        return params;
    }

    public static InfoListParams creatWithChanelIDAndTagUrl(int chanelID, String tagUrl) {
        InfoListParams params = new InfoListParams(chanelID);
        params.tagUrl = tagUrl;
        return params;
    }

    public static InfoListParams creatWithChanelIDAndBrightUrl(int chanelID, String brightUrl) {
        InfoListParams params = new InfoListParams(chanelID);
        params.brightUrl = brightUrl;
        return params;
    }

    /**
     * Each value may hold several comma-joined urls or keywords.
     */
    public static InfoListParams creatWithChanelIDAndCatUrlAndBrandUrlAndMallUrlAndKeyword(int chanelID, String catUrl,
                                                                                            String brandUrl, String mallUrl,
                                                                                            String keyWord) {
        InfoListParams params = new InfoListParams(chanelID);
        params.setCatUrl(catUrl);
        params.setBrandUrl(brandUrl);
        params.setMallUrl(mallUrl);
        params.setKeyWord(keyWord);
        return params;
    }

    public int getChanelID() {
        return chanelID;
    }

    public int getInfoType() {
        return infoType;
    }

    /**
     * 110 is the fallback type the search results retry with when a query finds nothing.
     */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getHomeShow() {
        return homeShow;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getInfoNation() {
        return infoNation;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getBrightUrl() {
        return brightUrl;
    }

    /**
     * The brand filter: the server takes brands as brightUrl, so this sets that value.
     */
    public void setBrandUrl(String brandUrl) {
        this.brightUrl = brandUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public String getExceptMallUrl() {
        return exceptMallUrl;
    }
}
