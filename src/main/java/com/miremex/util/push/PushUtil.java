/*
 * Keeps push notification preferences in a private SharedPreferences file and applies them to
 * JPush. Each setter commits synchronously through the shared editor field. Unset switches read as
 * on, the quiet window as 23 to 8, and the first-run flag as true. initTag sends the alias and the
 * tags built from the stored tag names, then builds the notification style and silence window from
 * the sound, vibration and quiet settings. Stored tags are one comma-joined string that
 * getPushTagSet and applyPushTag convert to and from a set.
 */
package com.miremex.util.push;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UserDataUtil;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushUtil {
    private static final String TAG = "PushUtil";
    private final String PUSHUTIL = "pushUtil";
    private final String PUSHTAGKEY = "pushTagString";
    private final String PUSHQUIETSTARTTIMEKEY = "pushQuietStartTime";
    private final String PUSHQUIETENDTIMEKEY = "pushQuietEndTime";
    private final String PUSHSWITCHKEY = "pushSwitch";
    private final String PUSHQUIETSWITCHKEY = "pushQuietSwitch";
    private final String PUSHSOUNDSWITCHKEY = "pushSoundSwitch";
    private final String PUSHVIRBRATIONSWITCHKEY = "pushVirbrationSwitch";
    private final String ISFIRSTTIME="isFirstTime";

    private SharedPreferences sp;
    /**
     * Reassigned by every setter. commit writes before returning, so a read right after a set sees
     * the new value.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private Set<String> tempPushTagSet;

    public PushUtil(Context context){

        sp = context.getSharedPreferences(PUSHUTIL,Context.MODE_PRIVATE);
        this.context=context;
    }

    public boolean isFirstTime(){
        return sp.getBoolean(ISFIRSTTIME,true);
    }

    public void setIsFirstTime(boolean value){
        editor = sp.edit();
        editor.putBoolean(ISFIRSTTIME,value);
        editor.commit();
    }


    public void setQuietStartTime(int startTime){
        editor = sp.edit();
        editor.putInt(PUSHQUIETSTARTTIMEKEY,startTime);
        editor.commit();
    }

    public void setQuietEndTime(int endTime){
        editor = sp.edit();
        editor.putInt(PUSHQUIETENDTIMEKEY,endTime);
        editor.commit();
    }

    public int getQuietStartTime(){
        // Stored as plain ints with no range check. setStyleBasic reads both only when the quiet
        // switch is on.
        return sp.getInt(PUSHQUIETSTARTTIMEKEY,23);
    }

    public int getQuietEndTime(){
        return sp.getInt(PUSHQUIETENDTIMEKEY,8);
    }

    public void setPushQuietTimeSwitchState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHQUIETSWITCHKEY,state);
        editor.commit();
    }

    public boolean getPushQuietTimeSwitchState(){
        return  sp.getBoolean(PUSHQUIETSWITCHKEY,true);
    }

    public void setPushSwitchState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHSWITCHKEY,state);
        editor.commit();
    }

    public boolean getPushSwitchState(){
        return  sp.getBoolean(PUSHSWITCHKEY,true);
    }

    public void setPushSoundState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHSOUNDSWITCHKEY,state);
        editor.commit();
    }

    public boolean getPushSoundState(){
        return  sp.getBoolean(PUSHSOUNDSWITCHKEY,true);
    }

    public void setPushVirbrationState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHVIRBRATIONSWITCHKEY,state);
        editor.commit();
    }

    public boolean getPushVirbrationState(){
        return  sp.getBoolean(PUSHVIRBRATIONSWITCHKEY,true);
    }

    public Set<String> getPushTagSet(){
        // A missing key and an empty string both yield an empty set. Splitting "a,b,a" gives {a,
        // b}: the LinkedHashSet drops the repeat and keeps first-seen order.
        String pushTagString = sp.getString(PUSHTAGKEY,"");
        Set<String> pushTagSet = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(pushTagString)){
            String[] pushTagStringArray = pushTagString.split(",");
            for (String pushtag :
                    pushTagStringArray) {
                pushTagSet.add(pushtag);
            }
        }
        return pushTagSet;
    }

    public void applyPushTag(Set<String> pushTagSet){
        // Joins the tags in the set's iteration order with commas and no trailing comma; for
        // example, {a, b} becomes "a,b" and an empty set becomes an empty string. A tag that
        // itself contains a comma comes back as two tags from getPushTagSet.
        String[] pushTagStringArray = pushTagSet.toArray(new String[pushTagSet.size()]);
        editor = sp.edit();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pushTagStringArray.length; i++) {
            if(i != pushTagStringArray.length -1){
                sb.append(pushTagStringArray[i]+",");
            }else{
                sb.append(pushTagStringArray[i]);
            }
        }
        editor.putString(PUSHTAGKEY, sb.toString());
        editor.commit();
    }

    /**
     * True for null, for the empty string and for whitespace-only input such as "  ", which trim
     * reduces to length zero.
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return false;
    }

    public static boolean isValidTagAndAlias(String s) {
        // Accepts zero or more characters drawn from the CJK ideograph range, digits, ASCII
        // letters, underscore and hyphen, so a space or dot fails. The pattern is compiled on each
        // call, and a null argument makes matcher throw NullPointerException.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public static String GetVersion(Context context) {
        // Returned unchanged when the package lookup fails, since that exception is swallowed.
        String verName = "Unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    public void setStyleBasic(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // Devices below Lollipop use the launcher icon in the status bar; Lollipop and later use a
        // separate status icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            builder.statusBarDrawable = R.drawable.ic_launcher;
        }else{
            builder.statusBarDrawable = R.drawable.icon_pushstatus;
        }
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        boolean issounds = getPushSoundState();
        boolean isvibrate = getPushVirbrationState();
        // Maps the two switches to defaults: both on gives sound and vibration, one on gives just
        // that one, and both off leaves only the default lights.
        if (issounds && isvibrate){
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声（ Notification.DEFAULT_SOUND）或者震动（ Notification.DEFAULT_VIBRATE）
        }else if (issounds){
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        }else if (isvibrate){
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        }else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        // Stored hours are passed as hours with zero minutes. The defaults give 23:00 to 08:00.
        // With the quiet-time switch off, the window is cleared.
        boolean quiet = getPushQuietTimeSwitchState();
        JPushInterface.setSilenceTime(context,quiet ? getQuietStartTime() : 0, 0, quiet ? getQuietEndTime() : 0, 0);
        // Asks JPush to keep at most two of its notifications.
        JPushInterface.setLatestNotificationNumber(context, 2);
    }

    /**
     * 用来追加额外的消息标签
     *
     * @param pushTagSet
     * @return
     */
    public Set<String> formatPushTag(Set<String> pushTagSet) {
        // Adds three fixed tag names to a copy of the input, prefixes every entry with the same
        // fixed prefix, then adds one more fixed tag without the prefix. Two user tags that are
        // not among the fixed ones therefore give five prefixed tags plus one, six in all; a user
        // tag equal to a fixed one collapses into it. A null argument throws at addAll.
        Set<String> tempSet = new LinkedHashSet<String>();
        final Set<String> temppushTagSet = new LinkedHashSet<>();
        temppushTagSet.addAll(pushTagSet);
        temppushTagSet.add("今日头条");
        temppushTagSet.add("商城_美国亚马逊");
        temppushTagSet.add("商城_amazon");
        if (temppushTagSet != null && temppushTagSet.size() > 0) {
            for (String pushtag : temppushTagSet) {
                tempSet.add("海淘_"+pushtag);
            }
        }
        tempSet.add("全体");
        return tempSet;
    }

    /**
     * 给消息推送打标签
     */
    public void setTag(Context context, Set<String> pushTagSet){
        // Alias and tags are sent in one call. The tags sent are the result of formatPushTag, not
        // the raw argument.
        UserDataUtil userDataUtil = UserDataUtil.getInstance(context);
        UserInfoModel userInfoModel = userDataUtil.getUserInfo();
        // The alias stays empty when there is no user info. Otherwise it is "miremex_" followed by
        // the user ID.
        String alias = "";
        if (userInfoModel != null){
            alias = "miremex_" + userInfoModel.getUserID();
        }
        JPushInterface.setAliasAndTags(context, alias , formatPushTag(pushTagSet), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Code 0 marks success and turns the stored push switch on; any other code is only
                // logged and leaves the stored settings untouched.
                switch (code) {
                    case 0:
                        String logs = "Set tag and alias onSuccess, alias = " + alias + "; tags = " + tags;
                        DebugUtil.i(TAG, logs);
                        setPushSwitchState(true);
                        break;
                    default:
                        logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = " + tags;
                        DebugUtil.e(TAG, logs);
                }
            }
        });
    }

    public void initTag(){
        // Tags are sent first, then the notification style and silence window are applied, both
        // using the context given at construction.
        setTag(context, getPushTagSet());
        setStyleBasic(context);
    }

}
