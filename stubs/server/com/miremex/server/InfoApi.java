// Part of the stand-in for the shop's server: info lists and details, home blocks (promotions, menu,
// topics), reviews, votes, collects, tip-offs, search tags, brands and categories, commodity tags.
package com.miremex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

import static com.miremex.server.ShopServer.num;
import static com.miremex.server.ShopServer.page;
import static com.miremex.server.ShopServer.str;

/**
 * Registers handlers on ShopServer, keyed by the app's call names, that answer from JSON tables
 * ShopServer holds in memory (infos, reviews, votes, collects, categories and the like). Writes
 * such as reviews, votes, collects and tip-offs only add rows to or remove rows from those tables,
 * so they last only as long as that ShopServer instance. The static helpers filter, sort, page and
 * reshape those rows into the field names the app's models read.
 */
class InfoApi {

    static void register(final ShopServer s) {
        // ---- info lists ----
        s.on("GetInfoListWithHomeshowAndIstop_exceptMallUrlJson", p ->
                rows(s, page(infos(s, p), num(p, "pageIndex"), num(p, "pageSize"))));
        s.on("MayLikeCatInfoListQueryJson", p -> {
            JSONObject info = s.find("infos", "InfoID", num(p, "infoID"));
            String cat = topCat(s, str(p, "catUrl"));   // compared with each item's top category below
            if (cat.isEmpty() && info != null) cat = topCat(s, info.getString("CatUrl"));
            JSONArray same = new JSONArray(), other = new JSONArray();
            for (Object o : sorted(s.table("infos"), "InfoTime")) {
                JSONObject i = (JSONObject) o;
                if (i == info) continue;
                (cat.equals(topCat(s, i.getString("CatUrl"))) ? same : other).add(i);
            }
            same.addAll(other);
            int count = num(p, "mayLikeCatCount");
            return rows(s, page(same, 1, count > 0 ? count : 8));
        });
        s.on("GetInfoDetailForVideoJson", p -> {
            JSONObject info = s.find("infos", "InfoID", num(p, "InfoID"));
            if (info == null) return "";
            JSONObject d = row(s, info);
            if (!d.containsKey("LinkUrl")) d.put("LinkUrl", "");
            return list(d);
        });
        s.on("GetPromotionsListWithInfoNationJson", p -> {
            JSONArray out = new JSONArray();
            for (Object o : s.table("promotions")) {
                JSONObject pr = (JSONObject) o;
                if (str(p, "mallUrl").isEmpty() || str(p, "mallUrl").equals(pr.getString("MallUrl"))) out.add(pr);
            }
            return out;
        });
        s.on("GetIcoListJson", p -> s.table("menus"));

        // ---- topics ----
        s.on("SpecialListQueryWithInfo", p -> {
            int type = num(p, "p_btSpecialType");
            JSONArray out = new JSONArray();
            for (Object o : s.where("specials", "iParentSpecialID", num(p, "p_iParentSpecialID"))) {
                JSONObject sp = (JSONObject) o;
                if (type == 0 || sp.getIntValue("btSpecialType") == type) out.add(special(s, sp));
            }
            return page(out, num(p, "p_iPageIndex"), num(p, "p_iPageSize"));
        });
        s.on("SpecialInfoBySpecialID", p -> {
            JSONObject sp = s.find("specials", "iSpecialID", num(p, "p_iSpecialID"));
            return sp == null ? "" : special(s, sp);
        });

        // ---- reviews of an info ----
        s.on("GetInfoReviewWithClientLanTypeJson", p -> {
            JSONArray out = new JSONArray();
            for (Object o : page(sorted(s.where("reviews", "InfoID", num(p, "infoID")), "ReviewTime"),
                    num(p, "pageIndex"), num(p, "pageSize"))) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                JSONArray replies = new JSONArray();
                for (JSONObject c = s.find("reviews", "ReviewID", r.get("CiteReviewID")); c != null;
                     c = s.find("reviews", "ReviewID", c.get("CiteReviewID"))) {
                    JSONObject floor = new JSONObject();
                    floor.put("FloorNickname", c.getString("NickName"));
                    floor.put("FloorReviewContent", c.getString("ReviewContent"));
                    replies.add(0, floor);
                }
                r.put("ReplyList", replies);
                out.add(r);
            }
            return out.isEmpty() ? "" : oneEnd(JSON.toJSONString(out));   // the app reads "" as "no (more) reviews"
        });
        s.on("ReviewInfoInsertWithAppIDAndAppNameJson", p -> {
            JSONObject u = s.user(p), info = s.find("infos", "InfoID", num(p, "infoID"));
            if (u == null || info == null || str(p, "reviewContent").trim().isEmpty()) return "0";
            JSONObject r = new JSONObject();
            r.put("ReviewID", s.newId());
            r.put("InfoID", info.get("InfoID"));
            r.put("UserID", u.get("iUserID"));
            r.put("NickName", u.getString("strNickname"));
            r.put("UserHeadImage", u.getString("HeadImage"));
            r.put("ReviewContent", str(p, "reviewContent"));
            r.put("CiteReviewID", num(p, "citeReviewID"));
            r.put("IsGood", num(p, "isGood"));
            r.put("IsBad", num(p, "isBad"));
            r.put("ReviewTime", ShopServer.now());
            s.table("reviews").add(r);
            return String.valueOf(r.get("ReviewID"));
        });
        s.on("GetUserReviewListJson", p -> {
            JSONArray out = new JSONArray();
            for (Object o : page(sorted(s.where("reviews", "UserID", num(p, "userID")), "ReviewTime"),
                    num(p, "pageIndex"), num(p, "pageSize"))) {
                JSONObject r = (JSONObject) o, info = s.find("infos", "InfoID", r.get("InfoID"));
                JSONObject m = new JSONObject();
                m.put("InfoID", r.get("InfoID"));
                m.put("InfoTitle", info == null ? "" : info.getString("InfoTitle"));
                m.put("InfoImage", info == null ? "" : info.getString("MainImage"));
                m.put("ReviewContent", r.getString("ReviewContent"));
                m.put("ReviewTime", r.getString("ReviewTime"));
                out.add(m);
            }
            return out;
        });
        s.on("OrdersCommodityReviewForInfo", p -> orderReviews(s, "iInfoID", num(p, "p_iInfoID"), p));
        s.on("OrdersCommodityReviewForTrader", p -> orderReviews(s, "iTraderID", num(p, "p_iTraderID"), p));

        // ---- vote, collect, tip-off ----
        s.on("VoteJson", p -> {
            JSONObject u = s.user(p), info = s.find("infos", "InfoID", num(p, "infoID"));
            if (u == null || info == null) return "-1";
            for (Object o : s.where("votes", "InfoID", info.get("InfoID")))
                if (u.get("iUserID").equals(((JSONObject) o).get("UserID"))) return "0";
            JSONObject v = new JSONObject();
            v.put("InfoID", info.get("InfoID"));
            v.put("UserID", u.get("iUserID"));
            v.put("VoteRate", num(p, "voteRate"));
            s.table("votes").add(v);
            info.put("VoteCount", info.getIntValue("VoteCount") + 1);
            return "1";
        });
        s.on("SetCollectInfoJson", p -> {   // toggles: "1" now collected, "0" no longer
            JSONObject u = s.user(p), info = s.find("infos", "InfoID", num(p, "infoID"));
            if (u == null || info == null) return "";
            JSONObject c = collect(s, u.getIntValue("iUserID"), info.getIntValue("InfoID"));
            if (c != null) {
                s.table("collects").remove(c);
                return "0";
            }
            c = new JSONObject();
            c.put("UserID", u.get("iUserID"));
            c.put("InfoID", info.get("InfoID"));
            c.put("CollectTime", ShopServer.now());
            s.table("collects").add(c);
            return "1";
        });
        s.on("UserCollectList", p -> {
            JSONArray out = new JSONArray();
            for (Object o : page(collects(s, num(p, "UserID")), num(p, "Page"), num(p, "PageSize"))) out.add(o);
            return out;
        });
        s.on("PostInfoInsertWithAppIDAndAppNameJson", p -> {
            JSONObject u = s.user(p);
            if (u == null || str(p, "postInfoTitle").trim().isEmpty() || str(p, "commodityUrl").trim().isEmpty()) return "";
            JSONObject t = new JSONObject();
            t.putAll(p);
            t.put("PostID", s.newId());
            t.put("PostTime", ShopServer.now());
            s.table("tipoffs").add(t);
            return String.valueOf(t.get("PostID"));
        });

        // ---- search, brands, categories ----
        s.on("GetSearchCountJson", p -> {
            JSONObject c = new JSONObject(true);
            c.put("KeyWord", str(p, "keyWord"));
            c.put("SearchCount", infos(s, p).size());
            return list(c);
        });
        s.on("HotTagGroup", p -> sorted(s.table("hotTagGroups"), "-iOrderBy"));
        s.on("AssociationTag", p -> {
            String kw = str(p, "keyWord").trim();
            JSONArray out = new JSONArray();
            if (kw.isEmpty()) return out;
            JSONArray keyTags = new JSONArray(), cats = new JSONArray(), brands = new JSONArray(), malls = new JSONArray();
            keyTags.add(tag("KeyWord", kw, kw, kw));
            for (Object o : s.table("categories")) {
                JSONObject c = (JSONObject) o;
                if (has(kw, c.getString("CatName"))) {
                    JSONObject parent = s.find("categories", "CatUrl", c.getString("ParentUrl"));
                    cats.add(tag("CatUrl", c.getString("CatUrl"), c.getString("CatName"),
                            (parent == null ? "" : parent.getString("CatName") + "-") + c.getString("CatName")));
                }
            }
            for (Object o : s.table("brands")) {
                JSONObject b = (JSONObject) o;
                if (has(kw, b.getString("BrandName")) || has(kw, b.getString("BrandEngName")))
                    brands.add(tag("BrandUrl", b.getString("BrandUrl"), b.getString("BrandName"), b.getString("BrandName")));
            }
            for (Object o : s.table("malls")) {
                JSONObject m = (JSONObject) o;
                if (has(kw, m.getString("MallName")) || has(kw, m.getString("MallUrl")))
                    malls.add(tag("MallUrl", m.getString("MallUrl"), m.getString("MallName"), m.getString("MallName")));
            }
            group(out, "KeyWord", "关键词", keyTags);
            group(out, "CatUrl", "分类", cats);
            group(out, "BrandUrl", "品牌", brands);
            group(out, "MallUrl", "商城", malls);
            return out;
        });
        s.on("BrandList", p -> sorted(s.table("brands"), "-BrandLetter"));
        s.on("ParentCatagoryList", p -> categories(s, ""));
        s.on("GetChildCatagoryListJson", p -> categories(s, str(p, "parentUrl")));

        // ---- buying a commodity: its tags, the direct-purchase steps ----
        s.on("InfoWithCommodityTagListQuery", p -> {
            JSONObject info = s.find("infos", "InfoID", num(p, "p_iInfoID"));
            return info == null ? "" : tagSelect(s, info);
        });
        s.on("ZhigouLiuChen", p -> s.db.getJSONObject("zhigou"));
    }

    /** The infos the list filters of a request pick, newest first. Url filters may be comma lists. */
    static JSONArray infos(ShopServer s, Map<String, String> p) {
        int type = num(p, "infoType"), top = num(p, "isTop"), nation = num(p, "infoNation");
        JSONArray out = new JSONArray();
        for (Object o : sorted(s.table("infos"), "InfoTime")) {
            JSONObject i = (JSONObject) o;
            if (type == 4 ? i.getIntValue("IsPurchasing") != 1 : type != 0 && type != 110 && i.getIntValue("InfoType") != type) continue;
            if (num(p, "homeShow") == 1 && i.getIntValue("HomeShow") != 1) continue;
            if (top > 0 && i.getIntValue("IsTop") != top) continue;
            if (nation > 0 && i.getIntValue("InfoNation") != nation) continue;
            if (!anyOf(str(p, "catUrl"), i.getString("CatUrl"), parentOf(s, i.getString("CatUrl")))) continue;
            if (!anyOf(str(p, "tagUrl"), i.getString("TagUrl"))) continue;
            if (!anyOf(str(p, "brightUrl") + "," + str(p, "brandUrl"), i.getString("BrandUrl"))) continue;
            if (!anyOf(str(p, "mallUrl"), i.getString("MallUrl"))) continue;
            if (!str(p, "exceptMallUrl").isEmpty() && anyOf(str(p, "exceptMallUrl"), i.getString("MallUrl"))) continue;
            boolean all = true;
            JSONObject brand = s.find("brands", "BrandUrl", i.getString("BrandUrl"));
            for (String k : str(p, "keyWord", "keyword").split("[,\\s]+"))
                all &= k.isEmpty() || has(k, i.getString("InfoTitle") + " " + i.getString("InfoContent") + " " + i.getString("MallName")
                        + (brand == null ? "" : " " + brand.getString("BrandName") + " " + brand.getString("BrandEngName")));
            if (all) out.add(i);
        }
        return out;
    }

    /** An info as the lists show it: its own fields without the tags, plus its review count. */
    static JSONObject row(ShopServer s, JSONObject info) {
        JSONObject r = (JSONObject) info.clone();
        r.remove("tags");
        r.remove("attributes");
        r.put("InfoImage", info.getString("MainImage"));
        r.put("InfoReview", s.where("reviews", "InfoID", info.get("InfoID")).size());
        return r;
    }

    static JSONArray rows(ShopServer s, JSONArray infos) {
        JSONArray out = new JSONArray();
        for (Object o : infos) out.add(row(s, (JSONObject) o));
        return out;
    }

    /** A copy of the rows sorted by a key, descending ("-key": ascending). */
    static JSONArray sorted(JSONArray rows, String key) {
        final boolean asc = key.startsWith("-");
        final String k = asc ? key.substring(1) : key;
        JSONArray out = new JSONArray(new ArrayList<Object>(rows));
        out.sort((a, b) -> {
            Object x = ((JSONObject) a).get(k), y = ((JSONObject) b).get(k);
            int c = x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : String.valueOf(x).compareTo(String.valueOf(y));
            return asc ? c : -c;
        });
        return out;
    }

    /**
     * The JSON text with its only "}]" at the end, as the app cuts a review list at the first "}]":
     * a space goes between the nested "}" and "]", and a "}" inside a string is written as an escape.
     */
    static String oneEnd(String json) {
        StringBuilder b = new StringBuilder(json.length() + 16);
        boolean inString = false, escaped = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            b.append(c == '}' && inString ? "\\u007d" : String.valueOf(c));
            if (inString) {
                if (escaped) escaped = false;
                else if (c == '\\') escaped = true;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '}' && i + 2 < json.length() && json.charAt(i + 1) == ']') {
                b.append(' ');
            }
        }
        return b.toString();
    }

    static JSONArray list(Object one) {
        JSONArray a = new JSONArray();
        a.add(one);
        return a;
    }

    static boolean has(String word, String text) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    /** True when the comma list is empty or names one of the values. */
    static boolean anyOf(String filter, String... values) {
        boolean empty = true;
        for (String f : filter.split(",")) {
            if (f.trim().isEmpty()) continue;
            empty = false;
            for (String v : values) if (f.trim().equalsIgnoreCase(v)) return true;
        }
        return empty;
    }

    static String parentOf(ShopServer s, String catUrl) {
        JSONObject c = s.find("categories", "CatUrl", catUrl);
        return c == null ? "" : c.getString("ParentUrl");
    }

    static String topCat(ShopServer s, String catUrl) {
        String parent = parentOf(s, catUrl);
        return parent.isEmpty() ? catUrl : parent;
    }

    static JSONArray categories(ShopServer s, String parentUrl) {
        JSONObject parent = s.find("categories", "CatUrl", parentUrl);
        JSONArray out = new JSONArray();
        for (Object o : s.where("categories", "ParentUrl", parentUrl)) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put("ParentName", parent == null ? "" : parent.getString("CatName"));
            out.add(c);
        }
        return out;
    }

    static JSONObject tag(String group, String url, String name, String fullName) {
        JSONObject t = new JSONObject();
        t.put("strGroupUrl", group);
        t.put("strTagUrl", url);
        t.put("strTagName", name);
        t.put("strTagEngName", "");
        t.put("strFullTagName", fullName);
        t.put("strTagDes", "");
        t.put("strTagImage", "");
        return t;
    }

    static void group(JSONArray out, String group, String name, JSONArray tags) {
        if (tags.isEmpty()) return;
        JSONObject g = new JSONObject();
        g.put("strGroupUrl", group);
        g.put("strGroupName", name);
        g.put("strGroupEngName", group);
        g.put("strGroupImage", "");
        g.put("iShowType", 1);
        g.put("iShowFlag", 1);
        g.put("iOrderBy", out.size() + 1);
        g.put("ListHotTag", tags);
        out.add(g);
    }

    /** A topic with its recommended commodities. */
    static JSONObject special(ShopServer s, JSONObject sp) {
        JSONObject out = (JSONObject) sp.clone();
        out.remove("infoIDs");
        JSONArray recommend = new JSONArray();
        for (Object id : sp.getJSONArray("infoIDs")) {
            JSONObject i = s.find("infos", "InfoID", id);
            if (i == null) continue;
            JSONObject r = new JSONObject(), mall = new JSONObject();
            r.put("iInfoID", i.get("InfoID"));
            r.put("strInfoTitle", i.getString("InfoTitle"));
            r.put("strMainImage", i.getString("MainImage"));
            r.put("strCommodityPrice", i.getString("CommodityPrice"));
            mall.put("strMallName", i.getString("MallName"));
            mall.put("strMallUrl", i.getString("MallUrl"));
            r.put("Mall", mall);
            r.put("iIsPurchasing", i.getIntValue("IsPurchasing"));
            r.put("IsTop", i.getIntValue("IsTop"));
            r.put("btSaleStatus", stock(i) > 0 ? 0 : 2);
            recommend.add(r);
        }
        out.put("ListRecommendInfo", recommend);
        return out;
    }

    static int stock(JSONObject info) {
        int n = 0;
        for (Object t : info.getJSONArray("tags")) n += ((JSONObject) t).getIntValue("stock");
        return n;
    }

    /** Order-commodity reviews of an info or a trader, with the counts per kind (1 good, 2 middle, 3 bad). */
    static JSONObject orderReviews(ShopServer s, String key, int id, Map<String, String> p) {
        int type = num(p, "p_iReviewType"), size = num(p, "p_iPageSize") > 0 ? num(p, "p_iPageSize") : 20;
        int[] counts = new int[4];
        JSONArray picked = new JSONArray();
        for (Object o : sorted(s.where("orderReviews", key, id), "dtReviewTime")) {
            int t = ((JSONObject) o).getIntValue("iReviewType");
            counts[t >= 1 && t <= 3 ? t : 1]++;
            if (type == 0 || type == t) picked.add(o);
        }
        JSONObject out = new JSONObject();
        out.put("ReviewInfoList", page(picked, num(p, "p_iPageIndex"), size));
        out.put("iPageCount", (picked.size() + size - 1) / size);
        out.put("iReviewCount", counts[1] + counts[2] + counts[3]);
        out.put("iGoodCount", counts[1]);
        out.put("iMiddleCount", counts[2]);
        out.put("iBadCount", counts[3]);
        return out;
    }

    static JSONObject collect(ShopServer s, int user, int info) {
        for (Object o : s.where("collects", "UserID", user))
            if (((JSONObject) o).getIntValue("InfoID") == info) return (JSONObject) o;
        return null;
    }

    /** The user's collected infos, newest first, as UserCollectModel rows. */
    static JSONArray collects(ShopServer s, int user) {
        JSONArray out = new JSONArray();
        for (Object o : sorted(s.where("collects", "UserID", user), "CollectTime")) {
            JSONObject c = (JSONObject) o, i = s.find("infos", "InfoID", c.get("InfoID"));
            if (i == null) continue;
            JSONObject m = new JSONObject();
            m.put("InfoID", i.get("InfoID"));
            m.put("InfoTitle", i.getString("InfoTitle"));
            m.put("InfoImage", i.getString("MainImage"));
            m.put("CommodityPrice", i.getString("CommodityPrice"));
            m.put("CollectTime", c.getString("CollectTime"));
            out.add(m);
        }
        return out;
    }

    /** CommodityTagSelectBean of an info: its buyable tags with prices and its attribute groups. */
    static JSONObject tagSelect(ShopServer s, JSONObject info) {
        JSONObject brand = s.find("brands", "BrandUrl", info.getString("BrandUrl"));
        JSONArray tags = new JSONArray();
        BigDecimal minP = null, maxP = null, minF = null, maxF = null;
        for (Object o : info.getJSONArray("tags")) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            t.remove("stock");
            t.put("strMainImage", info.getString("MainImage"));
            t.put("strInfoTitle", info.getString("InfoTitle"));
            t.put("strMallName", info.getString("MallName"));
            t.put("strMallUrl", info.getString("MallUrl"));
            t.put("iCurrency", info.getIntValue("Currency"));
            t.put("strBrandUrl", info.getString("BrandUrl"));
            t.put("strBrandName", brand == null ? "" : brand.getString("BrandName"));
            t.put("strBrandEngName", brand == null ? "" : brand.getString("BrandEngName"));
            tags.add(t);
            BigDecimal price = t.getBigDecimal("decTagPrice"), fee = t.getBigDecimal("decFremdnessFee");
            minP = minP == null || price.compareTo(minP) < 0 ? price : minP;
            maxP = maxP == null || price.compareTo(maxP) > 0 ? price : maxP;
            minF = minF == null || fee.compareTo(minF) < 0 ? fee : minF;
            maxF = maxF == null || fee.compareTo(maxF) > 0 ? fee : maxF;
        }
        JSONObject out = new JSONObject();
        out.put("iInfoID", info.get("InfoID"));
        out.put("strInfoTitle", info.getString("InfoTitle"));
        out.put("strCommodityPrice", info.getString("CommodityPrice"));
        out.put("strMainImage", info.getString("MainImage"));
        out.put("InfoCommodityTagList", tags);
        out.put("AttributeTagFormatJson", info.getJSONArray("attributes"));
        out.put("minTagPrice", money(minP));
        out.put("maxTagPrice", money(maxP));
        out.put("minFremdnessFee", money(minF));
        out.put("maxFremdnessFee", money(maxF));
        return out;
    }

    static String money(BigDecimal v) {
        return v == null ? "0.00" : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
