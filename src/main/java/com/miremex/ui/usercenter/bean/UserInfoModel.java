package com.miremex.ui.usercenter.bean;

/**
 * The logged-in user, as the login, register and user-info replies send it. The server sends
 * several values under two keys (UserID/iUserID, UserName/strUserName, Nickname/strNickname,
 * Email/strEmail, UserRank/iUserRank); each pair is kept in one field, so a value set under one
 * name is read back under the other.
 */
public class UserInfoModel extends BaseBean {

    private int iUserID;
    private String strUserName;
    private String strNickname;
    private String strEmail;
    private String strMobile;
    private String strAPPPwd;
    private String strPassword;
    private String HeadImage;
    private int iUserRank;
    private int UserScore;
    private int UserGold;
    private boolean HadCheckIn;
    private int CheckInCount;
    private AppResultBean AppResult;

    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
        this.iUserID = iUserID;
    }

    /**
     * iUserID as text, the form the requests send.
     */
    public String getUserID() {
        return String.valueOf(iUserID);
    }

    /**
     * An empty value (a failed login may send one) leaves iUserID as it is.
     */
    public void setUserID(String userID) {
        if (userID != null && userID.trim().length() > 0) {
            this.iUserID = Integer.parseInt(userID.trim());
        }
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getUserName() {
        return strUserName;
    }

    public void setUserName(String userName) {
        this.strUserName = userName;
    }

    public String getStrNickname() {
        return strNickname;
    }

    public void setStrNickname(String strNickname) {
        this.strNickname = strNickname;
    }

    public String getNickname() {
        return strNickname;
    }

    public void setNickname(String nickname) {
        this.strNickname = nickname;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getEmail() {
        return strEmail;
    }

    public void setEmail(String email) {
        this.strEmail = email;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getStrAPPPwd() {
        return strAPPPwd;
    }

    public void setStrAPPPwd(String strAPPPwd) {
        this.strAPPPwd = strAPPPwd;
    }

    /**
     * The typed password is kept in memory only: there is no getter, so it is never written out
     * with the stored user.
     */
    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getiUserRank() {
        return iUserRank;
    }

    public void setiUserRank(int iUserRank) {
        this.iUserRank = iUserRank;
    }

    public int getUserRank() {
        return iUserRank;
    }

    public void setUserRank(int userRank) {
        this.iUserRank = userRank;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public int getUserGold() {
        return UserGold;
    }

    public void setUserGold(int userGold) {
        UserGold = userGold;
    }

    public boolean isHadCheckIn() {
        return HadCheckIn;
    }

    public void setHadCheckIn(boolean hadCheckIn) {
        HadCheckIn = hadCheckIn;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }

    public AppResultBean getAppResult() {
        return AppResult;
    }

    public void setAppResult(AppResultBean appResult) {
        AppResult = appResult;
    }
}
