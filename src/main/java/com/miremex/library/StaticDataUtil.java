package com.miremex.library;

import com.miremex.e_base.C;
import com.miremex.library.model.RegExpModel;

import java.util.ArrayList;

/**
 * Global request addresses and link-routing rules. The main domains ("host" or "host:port") are
 * set at start-up from the stored host lists; every API url is base + endpoint name.
 */
public class StaticDataUtil {

    /** Bundle key of the main page to show when MainActivity is reopened. */
    public static String KEY_SCROLLTOPAGE = "scroll_to_page";

    private static String mainDomain = "localhost";
    private static String mainGoDomain = "localhost";
    private static String mainSoDomain = "localhost";

    public static void setMainDomain(String hostPort) {
        mainDomain = hostPort.trim();
        C.API.API_RELEASE = getBASEURL();
    }

    public static void setMainGoDomain(String hostPort) {
        mainGoDomain = hostPort.trim();
    }

    public static void setMainSoDomain(String hostPort) {
        mainSoDomain = hostPort.trim();
    }

    public static String getBASEURL() {
        return "http://" + mainDomain + "/api/";
    }

    public static String getBASESOURL() {
        return "http://" + mainSoDomain + "/api/";
    }

    public static String getUrlWithApi(String api) {
        return getBASEURL() + api.trim();
    }

    /*
     * Routing rules for UIHelper.gotoView. The url is matched without its "http://" prefix; the
     * parameter pattern's whole match (look-around only) is the value handed to the target screen.
     * Types: 0 channel list, 1 category, 2 brand, 3 mall, 5 tag, 6 web page, 7 topic, 8 share
     * order, 100-102 info detail per channel, 103 coupon detail.
     */

    private static ArrayList<RegExpModel> channelRules(String host, int detailType) {
        String h = "[^/]*" + host + "[^/]*";
        return rules(
                h + "/info/\\d+.*", "(?<=/info/)\\d+", String.valueOf(detailType),
                h + "/cat/[^/?#]+.*", "(?<=/cat/)[^/?#]+", "1",
                h + "/brand/[^/?#]+.*", "(?<=/brand/)[^/?#]+", "2",
                h + "/(mall/[^/?#]+|\\?mallurl=[^&#]+).*", "(?<=(/mall/|mallurl=))[^/?&#]+", "3",
                h + "/tag/[^/?#]+.*", "(?<=/tag/)[^/?#]+", "5",
                h + "/?", "", "0");
    }

    private static ArrayList<RegExpModel> rules(String... triples) {
        ArrayList<RegExpModel> list = new ArrayList<RegExpModel>();
        for (int i = 0; i + 2 < triples.length; i += 3) {
            list.add(new RegExpModel(triples[i], triples[i + 1], Integer.parseInt(triples[i + 2])));
        }
        return list;
    }

    public static ArrayList<RegExpModel> getRecRegExplist() {
        return channelRules("www", 100);
    }

    public static ArrayList<RegExpModel> getHaiRegExplist() {
        return channelRules("haitao", 101);
    }

    public static ArrayList<RegExpModel> getDisRegExplist() {
        return channelRules("faxian", 102);
    }

    public static ArrayList<RegExpModel> getQuanRegExplist() {
        String h = "[^/]*quan[^/]*";
        return rules(
                h + "/(detail/)?\\d+/?", "(?<=/)\\d+(?=/?$)", "103",
                h + "/mall/[^/?#]+/?", "(?<=/mall/)[^/?#]+", "3",
                h + "/?", "", "0");
    }

    public static ArrayList<RegExpModel> getSpecialRegExplist() {
        return rules(".*/special/\\d+/?", "(?<=/special/)\\d+", "7");
    }

    public static ArrayList<RegExpModel> getShareOrderRegExplist() {
        return rules(".*mshareshoppingdetail.*[?&/](ssid=)?\\d+.*", "(?<=(ssid=|/))\\d+(?=($|[&/#]))", "8");
    }
}
