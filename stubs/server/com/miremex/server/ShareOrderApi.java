// Part of the stand-in for the shop's server: share orders (posts about bought goods), their
// comments, likes and stars, following other users, and the goods a user can post about.
package com.miremex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.Map;

import static com.miremex.server.ShopServer.num;
import static com.miremex.server.ShopServer.page;
import static com.miremex.server.ShopServer.str;

class ShareOrderApi {
    static final String TRUE = "[{\"bool\":\"true\"}]", FALSE = "[{\"bool\":\"false\"}]";

    static void register(final ShopServer s) {
        // ---- lists, wrapped as [{"infocount":N,"infolist":[...]}] ----
        s.on("GetShareShoppingInfo", p -> {
            JSONArray out = new JSONArray();
            for (Object o : passed(s)) {
                JSONObject so = (JSONObject) o, info = s.find("infos", "InfoID", so.get("InfoId"));
                if (num(p, "Selected") == 1 && so.getIntValue("Selected") != 1) continue;
                if (!InfoApi.anyOf(str(p, "TagURL"), info == null ? "" : info.getString("TagUrl"), info == null ? "" : info.getString("CatUrl"))) continue;
                out.add(so);
            }
            return wrap(items(s, out, num(p, "UserID")), p);
        });
        s.on("GetShareShoppingInfoByUserIDs", p -> {   // Status 3: the owner's own list, every state
            boolean own = num(p, "Status") == 3 && num(p, "UserID") == num(p, "LogUserID");
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("shareorders", "UserID", num(p, "UserID")), "UpdateTime"))
                if (own || ((JSONObject) o).getIntValue("Status") == 1) out.add(o);
            return wrap(items(s, out, num(p, "LogUserID")), p);
        });
        s.on("GetShareShoppingInfoByBeUserIDs", p -> wrap(items(s, circle(s, num(p, "LogUserID")), num(p, "LogUserID")), p));
        s.on("GetShareShoppingInfoBySSID", p -> {
            JSONObject so = s.find("shareorders", "SSID", num(p, "SSID"));
            return so == null ? "[]" : InfoApi.list(item(s, so, num(p, "UserID")));
        });
        s.on("GetShareShoppingInfoBySSIDToRead", p -> {
            JSONObject so = s.find("shareorders", "SSID", num(p, "SSID"));
            if (so == null) return "[]";
            so.put("ReadCount", so.getIntValue("ReadCount") + 1);
            return InfoApi.list(item(s, so, num(p, "UserID")));
        });
        s.on("GetCollectInfoByUserID", p -> {   // InfoType 3: starred share orders, else collected infos
            if (num(p, "InfoType") != 3) return wrap(InfoApi.collects(s, num(p, "UserID")), p);
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("ssCollects", "UserID", num(p, "UserID")), "CollectTime")) {
                JSONObject c = (JSONObject) o, so = s.find("shareorders", "SSID", c.get("InfoID"));
                if (so == null) continue;
                JSONObject poster = basic(s, so.getIntValue("UserID")), r = new JSONObject();
                r.put("InfoID", so.get("SSID"));
                r.put("UserID", so.get("UserID"));
                r.put("InfoTitle", so.getString("InfoContent"));
                r.put("InfoImage", so.getString("MainImage"));
                r.put("PostHeadImage", poster.getString("HeadImage"));
                r.put("PostNickName", poster.getString("Nickname"));
                r.put("CollectTime", c.getString("CollectTime"));
                out.add(r);
            }
            return wrap(out, p);
        });
        s.on("ShareOrderCommodityList", p -> {   // goods of the user's orders, for a new share order
            JSONObject u = ShopApi.me(s, p);
            JSONArray out = new JSONArray(), seen = new JSONArray();
            if (u == null) return out;
            for (Object o : InfoApi.sorted(s.where("orders", "iUserID", u.get("iUserID")), "dtOrderTime")) {
                JSONObject order = (JSONObject) o;
                int status = order.getIntValue("iOrderStatus");   // 0: every bought (paid, not closed) order
                if (num(p, "p_iOrderStatus") == 0 ? status < 2 || status > 6 : status != num(p, "p_iOrderStatus")) continue;
                for (Object l : order.getJSONArray("ListOrdersCommodity")) {
                    JSONObject info = s.find("infos", "InfoID", ((JSONObject) l).get("iInfoID"));
                    if (info == null || seen.contains(info.get("InfoID"))) continue;
                    seen.add(info.get("InfoID"));
                    JSONObject g = good(info);
                    g.put("Currency", info.getIntValue("Currency"));
                    g.put("MallUrl", info.getString("MallUrl"));
                    out.add(g);
                }
            }
            if (out.isEmpty()) return out;
            JSONObject w = new JSONObject(true);
            w.put("infocount", out.size());
            w.put("infolist", page(out, num(p, "p_iPageIndex"), num(p, "p_iPageSize")));
            return InfoApi.list(w);
        });

        // ---- comments, likes, stars ----
        s.on("GetReviewJson", p -> {
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("ssReviews", "SSID", num(p, "SSID")), "ReviewTime")) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone(), u = basic(s, r.getIntValue("UserID"));
                JSONObject cited = s.find("ssReviews", "ReviewID", r.get("CiteReviewID"));
                r.put("Nickname", u.getString("Nickname"));
                r.put("UserHeadImage", u.getString("HeadImage"));
                r.put("CiteNickname", cited == null ? "" : basic(s, cited.getIntValue("UserID")).getString("Nickname"));
                out.add(r);
            }
            return wrap(out, p);
        });
        s.on("InsertReviewShareShopping", p -> {
            JSONObject u = s.user(p), so = s.find("shareorders", "SSID", num(p, "SSID"));
            if (u == null || so == null || str(p, "ReviewContent").trim().isEmpty()) return FALSE;
            JSONObject r = new JSONObject();
            r.put("ReviewID", s.newId());
            r.put("SSID", so.get("SSID"));
            r.put("UserID", u.get("iUserID"));
            r.put("ReviewContent", str(p, "ReviewContent"));
            r.put("CiteReviewID", num(p, "CiteReviewID"));
            r.put("ReviewTime", ShopServer.now());
            s.table("ssReviews").add(r);
            return TRUE;
        });
        s.on("GetPraise", p -> {
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("praises", "InfoID", num(p, "InfoID")), "PraiseTime"))
                out.add(basic(s, ((JSONObject) o).getIntValue("UserID")));
            return page(out, num(p, "Page"), num(p, "PageSize"));
        });
        s.on("GetPraiseByInfoUserID", p -> {   // everyone who liked any post of the user
            JSONArray out = new JSONArray(), seen = new JSONArray();
            for (Object o : InfoApi.sorted(s.table("praises"), "PraiseTime")) {
                JSONObject pr = (JSONObject) o, so = s.find("shareorders", "SSID", pr.get("InfoID"));
                if (so == null || so.getIntValue("UserID") != num(p, "userid") || seen.contains(pr.get("UserID"))) continue;
                seen.add(pr.get("UserID"));
                out.add(basic(s, pr.getIntValue("UserID")));
            }
            return page(out, num(p, "page"), num(p, "pageSize"));
        });
        s.on("InsertPraise", p -> {
            JSONObject u = s.user(p), so = s.find("shareorders", "SSID", num(p, "InfoID"));
            if (u == null || so == null || praise(s, so, u.getIntValue("iUserID")) != null) return FALSE;
            JSONObject pr = new JSONObject();
            pr.put("InfoID", so.get("SSID"));
            pr.put("UserID", u.get("iUserID"));
            pr.put("InfoType", 3);
            pr.put("PraiseVal", 1);
            pr.put("PraiseTime", ShopServer.now());
            s.table("praises").add(pr);
            return TRUE;
        });
        s.on("DelPraise", p -> {
            JSONObject u = s.user(p), so = s.find("shareorders", "SSID", num(p, "InfoID"));
            JSONObject pr = u == null || so == null ? null : praise(s, so, u.getIntValue("iUserID"));
            if (pr == null) return FALSE;
            s.table("praises").remove(pr);
            return TRUE;
        });
        s.on("CollectInfoInsertOrDel", p -> {
            JSONObject u = s.user(p), so = s.find("shareorders", "SSID", num(p, "InfoID"));
            if (u == null || so == null) return FALSE;
            JSONObject c = starred(s, so, u.getIntValue("iUserID"));
            if (c != null) {
                s.table("ssCollects").remove(c);
                return "[{\"bool\":\"true\",\"type\":\"del\"}]";
            }
            c = new JSONObject();
            c.put("InfoID", so.get("SSID"));
            c.put("UserID", u.get("iUserID"));
            c.put("CollectTime", ShopServer.now());
            s.table("ssCollects").add(c);
            return "[{\"bool\":\"true\",\"type\":\"add\"}]";
        });

        // ---- posting ----
        s.on("InsertShareShoppingInfo", p -> save(s, p, null));
        s.on("UpdateShareShoppingInfo", p -> {
            JSONObject so = s.find("shareorders", "SSID", num(p, "SSID"));
            if (so == null || so.getIntValue("UserID") != num(p, "UserID")) return result(false, 0, "晒单不存在");
            return save(s, p, so);
        });
        s.on("DelShareShoppingInfo", p -> {
            JSONObject so = s.find("shareorders", "SSID", num(p, "SSID"));
            if (so == null || so.getIntValue("UserID") != num(p, "UserID")) return FALSE;
            s.table("shareorders").remove(so);
            return TRUE;
        });
        s.on("GetInfoQueryByInfoIDPartVal", p -> {
            JSONObject info = s.find("infos", "InfoID", num(p, "InfoID"));
            return info == null ? "[]" : InfoApi.list(good(info));
        });

        // ---- users and following ----
        s.on("GetUserQueryByUserID", p -> InfoApi.list(basic(s, num(p, "UserID"))));
        s.on("GetOtherCount", p -> {
            int viewer = num(p, "userid"), user = num(p, "beuserid"), likes = 0, posts = 0;
            for (Object o : s.where("shareorders", "UserID", user)) {
                JSONObject so = (JSONObject) o;
                if (viewer == user || so.getIntValue("Status") == 1) posts++;
                likes += s.where("praises", "InfoID", so.get("SSID")).size();
            }
            JSONObject c = new JSONObject();
            c.put("GCount", likes);
            c.put("SSCount", posts);
            c.put("FansCount", s.where("fans", "UserID", user).size());
            c.put("BeFansCount", s.where("fans", "BeUserID", user).size());
            c.put("AreCount", circle(s, user).size());
            c.put("IsFUserID", follows(s, viewer, user) != null ? String.valueOf(viewer) : "");
            return InfoApi.list(c);
        });
        s.on("InsertFans", p -> {
            JSONObject u = s.user(p), other = s.find("users", "iUserID", num(p, "beuserid"));
            if (u == null || str(p, "pwd").isEmpty() || other == null || u == other || follows(s, u.getIntValue("iUserID"), num(p, "beuserid")) != null)
                return FALSE;
            JSONObject f = new JSONObject();
            f.put("UserID", u.get("iUserID"));
            f.put("BeUserID", other.get("iUserID"));
            f.put("FansTime", ShopServer.now());
            s.table("fans").add(f);
            return TRUE;
        });
        s.on("CancelFans", p -> {
            JSONObject u = s.user(p), f = u == null || str(p, "pwd").isEmpty() ? null : follows(s, u.getIntValue("iUserID"), num(p, "beuserid"));
            if (f == null) return FALSE;
            s.table("fans").remove(f);
            return TRUE;
        });
        s.on("GetFansByUserID", p -> {   // whom the user follows
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("fans", "UserID", num(p, "userid")), "FansTime"))
                out.add(basic(s, ((JSONObject) o).getIntValue("BeUserID")));
            return wrap(out, p);
        });
        s.on("GetFansByBeUserID", p -> {   // who follows the user
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("fans", "BeUserID", num(p, "beuserid")), "FansTime"))
                out.add(basic(s, ((JSONObject) o).getIntValue("UserID")));
            return wrap(out, p);
        });
    }

    /** One page of the rows as [{"infocount":total,"infolist":[page]}] (Page/page, PageSize/pageSize). */
    static JSONArray wrap(JSONArray all, Map<String, String> p) {
        JSONObject w = new JSONObject(true);   // infocount first: a client reads the count up to the first ','
        w.put("infocount", all.size());
        w.put("infolist", page(all, num(p, "Page", "page"), num(p, "PageSize", "pageSize")));
        return InfoApi.list(w);
    }

    /** Share orders that passed review, newest first. */
    static JSONArray passed(ShopServer s) {
        JSONArray out = new JSONArray();
        for (Object o : InfoApi.sorted(s.table("shareorders"), "UpdateTime")) if (((JSONObject) o).getIntValue("Status") == 1) out.add(o);
        return out;
    }

    /** The passed share orders of the users the user follows. */
    static JSONArray circle(ShopServer s, int user) {
        JSONArray out = new JSONArray();
        for (Object o : passed(s)) if (follows(s, user, ((JSONObject) o).getIntValue("UserID")) != null) out.add(o);
        return out;
    }

    static JSONObject follows(ShopServer s, int user, int beUser) {
        for (Object o : s.where("fans", "UserID", user)) if (((JSONObject) o).getIntValue("BeUserID") == beUser) return (JSONObject) o;
        return null;
    }

    static JSONObject praise(ShopServer s, JSONObject so, int user) {
        for (Object o : s.where("praises", "InfoID", so.get("SSID"))) if (((JSONObject) o).getIntValue("UserID") == user) return (JSONObject) o;
        return null;
    }

    static JSONObject starred(ShopServer s, JSONObject so, int user) {
        for (Object o : s.where("ssCollects", "InfoID", so.get("SSID"))) if (((JSONObject) o).getIntValue("UserID") == user) return (JSONObject) o;
        return null;
    }

    /** UserBasicInfo of a user; empty fields for an unknown one. */
    static JSONObject basic(ShopServer s, int id) {
        JSONObject u = s.find("users", "iUserID", id), b = new JSONObject();
        b.put("UserID", u == null ? 0 : id);
        b.put("Nickname", u == null ? "" : u.getString("strNickname"));
        b.put("HeadImage", u == null ? "" : u.getString("HeadImage"));
        return b;
    }

    /** A share order as the viewer sees it: author, counts, and whether the viewer liked or starred it. */
    static JSONObject item(ShopServer s, JSONObject so, int viewer) {
        JSONObject r = (JSONObject) so.clone(), author = basic(s, so.getIntValue("UserID"));
        boolean liked = praise(s, so, viewer) != null;
        r.put("NickName", author.getString("Nickname"));
        r.put("HeadImage", author.getString("HeadImage"));
        r.put("CommentCount", s.where("ssReviews", "SSID", so.get("SSID")).size());
        r.put("PraiseGoodCount", s.where("praises", "InfoID", so.get("SSID")).size());
        r.put("PUserID", liked ? String.valueOf(viewer) : "");
        r.put("PraiseVal", liked ? "1" : "0");
        r.put("CUserID", starred(s, so, viewer) != null ? String.valueOf(viewer) : "");
        return r;
    }

    static JSONArray items(ShopServer s, JSONArray rows, int viewer) {
        JSONArray out = new JSONArray();
        for (Object o : rows) out.add(item(s, (JSONObject) o, viewer));
        return out;
    }

    /** An info as GoodInfo. */
    static JSONObject good(JSONObject info) {
        JSONObject g = new JSONObject();
        for (String k : new String[]{"InfoID", "InfoTitle", "MainImage", "CommodityPrice", "MallName", "InfoTime"}) g.put(k, info.get(k));
        return g;
    }

    static JSONObject result(boolean ok, int id, String error) {
        JSONObject r = new JSONObject(true);
        r.put("bool", ok ? "true" : "false");
        r.put("infoid", String.valueOf(id));
        r.put("errormessage", error);
        return r;
    }

    /** Publishes a share order, or changes one. The app URL-encodes the title, text and image tags once more. */
    static JSONObject save(ShopServer s, Map<String, String> p, JSONObject so) throws Exception {
        JSONObject u = s.user(p);
        JSONArray tags;
        try {
            tags = JSON.parseArray(URLDecoder.decode(str(p, "ImageTags"), "UTF-8"));
        } catch (RuntimeException e) {
            tags = null;
        }
        if (u == null) return result(false, 0, "请先登录");
        if (tags == null || tags.isEmpty() || str(p, "MainImage").isEmpty()) return result(false, 0, "请至少上传一张图片");
        if (so == null) {
            so = new JSONObject();
            so.put("SSID", s.newId());
            so.put("UserID", u.get("iUserID"));
            so.put("Status", 1);
            so.put("Selected", 0);
            s.table("shareorders").add(so);
        }
        so.put("SSTitle", URLDecoder.decode(str(p, "SSTitle"), "UTF-8"));
        so.put("InfoContent", URLDecoder.decode(str(p, "InfoContent"), "UTF-8"));
        so.put("MainImage", str(p, "MainImage"));
        so.put("ImageTags", tags);
        so.put("InfoId", num(p, "InfoID"));
        so.put("OrderID", num(p, "OrderID"));
        so.put("VideoURL", str(p, "VideoURL"));
        so.put("UpdateTime", ShopServer.now());
        return result(true, so.getIntValue("SSID"), "");
    }
}
