/*
 * Wraps the server calls for the share-order feature: posting comments, deleting posts, fetching
 * goods info, collection counts, user profile and social counts, likes, following, unfollowing,
 * and follow and fan lists. Each static method builds its URL from C.API.API_RELEASE plus an
 * endpoint name, fills body parameters, sends through a fresh MyAsyncHttpUtils and answers through
 * a callback interface. Responses are handled as raw strings: some are judged by whether they
 * contain "true", others by dropping the first and last character and parsing the rest with
 * fastjson into a model class. No state is kept between calls, and transport errors reach the
 * callback's onFailure with the handler's message.
 */
package com.miremex.ui.shareorder.net;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.C;
import com.miremex.library.LogUtils;
import com.miremex.ui.shareorder.model.FollowUserListInfo;
import com.miremex.ui.shareorder.model.GoodInfo;
import com.miremex.ui.shareorder.model.UserBasicInfo;
import com.miremex.ui.shareorder.model.UserSocialBasicInfo;

public class ShareOrderPostUtil {
    /**
     * Posts a comment on share post ssid, with replyId sent as CiteReviewID and InfoType fixed at
     * 3, the same value that getCollectionCount and getUserLikeList send. Every argument is turned
     * into text with "" + value, so a null comment or appname goes out as the text "null".
     */
    public static void sendNewComment(int ssid,int userId,String comment,int replyId,int appid,String appname,final SendNewCommentCallback callback){
        String url=C.API.API_RELEASE+"InsertReviewShareShopping";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("SSID",""+ssid);
        params.addBodyParameter("UserID",""+userId);
        params.addBodyParameter("ReviewContent", ""+comment);
        params.addBodyParameter("CiteReviewID", ""+replyId);
        params.addBodyParameter("APPID", ""+appid);
        params.addBodyParameter("APPName", ""+appname);
        params.addBodyParameter("InfoType", "3");
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    // Success here means "true" appears somewhere after the first character of the
                    // body. Any other body is handed to onFailure as the message, and onSuccess
                    // always receives 0.
                    if(r.indexOf("true")>0){//成功
                        callback.onSuccess(0);
                    }else{//失败
                        callback.onFailure(r);
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Result of sendNewComment: onSuccess carries a fixed 0, and onFailure carries the raw body or
     * the transport error text.
     */
    public interface SendNewCommentCallback{
        void onSuccess(int result);
        void onFailure(String msg);
    }

    /**
     * Deletes share post ssid for userid and reports the result with the same "true"-in-body test
     * as sendNewComment.
     */
    public static void deleteShareOrder(int ssid,int userid,final DelShareOrderCallback callback){
        String url=C.API.API_RELEASE+"DelShareShoppingInfo";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("SSID",""+ssid);
        params.addBodyParameter("UserID",""+userid);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    if(r.indexOf("true")>0){//成功
                        callback.onSuccess();
                    }else{//失败
                        callback.onFailure(r);
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }
    public interface DelShareOrderCallback{
        void onSuccess();
        void onFailure(String msg);
    }

    /**
     * Fetches goods info for infoid and may call two success methods in turn. onSuccess(String)
     * gets the raw body first, then onSuccess(GoodInfo) runs if parsing works. A parse error is
     * only printed, so in that case the caller gets the raw string alone.
     */
    public static void getGoodInfoByInfoId(int infoid,final GetGoodInfoCallback callback){
        String url=C.API.API_RELEASE +"GetInfoQueryByInfoIDPartVal";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("InfoID",""+infoid);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    // A body shorter than 3 characters, such as "[]", has nothing between its
                    // outer characters, so it is reported as an empty result.
                    if(r!=null&&r.length()<3){
                        callback.onFailure("返回结果为空: "+r);
                    }else {
                        callback.onSuccess(r);
                        try {
                            // Drops the first and last character before parsing, so a body like
                            // [{"a":1}] becomes {"a":1}.
                            GoodInfo info = JSON.parseObject(r.substring(1, r.length() - 1), GoodInfo.class);
                            callback.onSuccess(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }
    /**
     * Implementers must handle both onSuccess overloads, because a parsable response triggers
     * both, the String one first.
     */
    public interface  GetGoodInfoCallback{
        void onSuccess(String result);
        void onFailure(String msg);
        void onSuccess(GoodInfo result);
    }

    /**
     * Reads how many items userid has collected. Only page 1 with page size 1 is requested, and
     * only the count is taken from the body.
     */
    public static void getCollectionCount(int userid,final GetCollectionCountCallback callback){
        String url=C.API.API_RELEASE +"GetCollectInfoByUserID";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID",""+userid);
        params.addBodyParameter("InfoType","3");
        params.addBodyParameter("Page","1");
        params.addBodyParameter("PageSize","1");
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    //读取count
                    try {
                        // Takes the text between the first ':' and the first ','; for
                        // {"count":12,"rows":[]} that gives "12". If the first ',' comes before
                        // the first ':', or that text is not an integer, an exception is thrown,
                        // and the catch reports 0 through onSuccess instead of a failure.
                        String countStr=r.substring(r.indexOf(":")+1,r.indexOf(","));
                        int count= Integer.parseInt(countStr);
                        callback.onSuccess(count);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onSuccess(0);
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }
    public interface GetCollectionCountCallback{
        void onSuccess(int count);
        void onFailure(String msg);
    }

    /**
     * Loads a user's basic profile by parsing the body, minus its first and last character, into
     * UserBasicInfo. Any exception, including the substring failing on a body shorter than 2
     * characters, becomes onFailure with a fixed message.
     */
    public static void getUserBasicInfo(int userId,final GetUserBasicInfoCallback callback){
        String url=C.API.API_RELEASE +"GetUserQueryByUserID";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID",""+userId);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    //解析数据
                    try{
                        UserBasicInfo info = JSON.parseObject(r.substring(1,r.length()-1), UserBasicInfo.class);
                        callback.onSuccess(info);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailure("解析用户信息错误");
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }
    public interface  GetUserBasicInfoCallback{
        void onSuccess(UserBasicInfo result);
        void onFailure(String msg);
    }

    /********************************关注功能********************************/

    public static void getUserSocialBasicInfo(int loginUserId,String loginUserPassword,int viewUserId,final GetUserSocialBasicInfoCallback callback){
        // Gets the social counts of viewUserId as seen by loginUserId. The login id and password
        // are sent as "userid" and "pwd" and the viewed user as "beuserid", and the body is parsed
        // the same way as in getUserBasicInfo.
        String url=C.API.API_RELEASE+"GetOtherCount";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID".toLowerCase(),""+loginUserId);
        params.addBodyParameter("pwd",""+loginUserPassword);
        params.addBodyParameter("beuserid",""+viewUserId);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    //解析数据
                    try{
                        UserSocialBasicInfo info = JSON.parseObject(r.substring(1,r.length()-1), UserSocialBasicInfo.class);
                        callback.onSuccess(info);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailure("解析社交信息错误");
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }
    public interface  GetUserSocialBasicInfoCallback{
        void onSuccess(UserSocialBasicInfo result);
        void onFailure(String msg);
    }

    /**
     * Fetches the likes linked to userId for InfoType 3, asking for page 1 with up to 200 entries.
     * The raw body is passed on unparsed with no success check. The callback is used without a
     * null check here, so it must not be null.
     */
    public static void getUserLikeList(int userId,String pwd,final DefaultCallback callback){
        String url=C.API.API_RELEASE+"GetPraiseByInfoUserID";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID".toLowerCase(),""+userId);
        params.addBodyParameter("pwd",""+pwd);
        params.addBodyParameter("infoType","3");
        params.addBodyParameter("pageSize","200");
        params.addBodyParameter("page","1");
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                callback.onSuccess(r);
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Makes userId follow followUserId. Any body containing "true" counts as success and is passed
     * on whole; otherwise onFailure gets the fixed text "数据错误" instead of the body. The callback
     * must not be null.
     */
    public static void addFollow(String userId, String pwd, String followUserId, final DefaultCallback callback){
        String url=C.API.API_RELEASE+"InsertFans";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID".toLowerCase(),""+userId);
        params.addBodyParameter("pwd",""+pwd);
        params.addBodyParameter("beuserid",""+followUserId);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(r.contains("true")){
                    callback.onSuccess(r);
                }else{
                    callback.onFailure("数据错误");
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Cancels a follow through CancelFans, with the same parameters and result handling as
     * addFollow.
     */
    public static void delFollow(String userId, String pwd, String followUserId, final DefaultCallback callback){
        String url=C.API.API_RELEASE+"CancelFans";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID".toLowerCase(),""+userId);
        params.addBodyParameter("pwd",""+pwd);
        params.addBodyParameter("beuserid",""+followUserId);
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(r.contains("true")){
                    callback.onSuccess(r);
                }else{
                    callback.onFailure("数据错误");
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Lists the users that userId follows. The same id is sent as both the logged-in user and the
     * user whose list is read, and only page 1 with page size 200 is requested.
     */
    public static void getFollowList(String userId,String pwd,final GetFollowListCallback callback){
        String url=C.API.API_RELEASE+"GetFansByUserID";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        // toLowerCase turns these keys into "loguserid" and "userid"; "pwd" is already lower case
        // and stays the same.
        params.addBodyParameter("LogUserID".toLowerCase(),""+userId);
        params.addBodyParameter("pwd".toLowerCase(),""+pwd);
        params.addBodyParameter("UserID".toLowerCase(),""+userId);
        params.addBodyParameter("pageSize","200");
        params.addBodyParameter("page","1");
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    //解析数据
                    try {
                        FollowUserListInfo info = JSON.parseObject(r.substring(1, r.length() - 1), FollowUserListInfo.class);
                        callback.onSuccess(info);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailure("解析关注列表错误");
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Lists the fans of userId, which is sent as both "userid" and "beuserid". Parsing and error
     * handling match getFollowList, including its error text.
     */
    public static void getFansList(String userId,String pwd,final GetFollowListCallback callback){
        String url=C.API.API_RELEASE+"GetFansByBeUserID";
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
        params.addBodyParameter("UserID".toLowerCase(),""+userId);
        params.addBodyParameter("pwd".toLowerCase(),""+pwd);
        params.addBodyParameter("beuserid".toLowerCase(),""+userId);
        params.addBodyParameter("pageSize","200");
        params.addBodyParameter("page","1");
        httpUtils.send(1, url, params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
            @Override
            public void onSuccessStr(String r) {
                super.onSuccessStr(r);
                LogUtils.d(r);
                if(callback!=null){
                    //解析数据
                    try {
                        FollowUserListInfo info = JSON.parseObject(r.substring(1, r.length() - 1), FollowUserListInfo.class);
                        callback.onSuccess(info);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailure("解析关注列表错误");
                    }
                }
            }

            @Override
            public void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if(callback!=null){
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Shared by getFollowList and getFansList.
     */
    public interface GetFollowListCallback{
        void onSuccess(FollowUserListInfo info);
        void onFailure(String msg);
    }

    /**
     * Used by getUserLikeList, addFollow and delFollow; onSuccess receives the raw response body.
     */
    public interface DefaultCallback{
        void onSuccess(String result);
        void onFailure(String msg);
    }
}
