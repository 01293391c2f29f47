// Part of the stand-in for the shop's server: purchasing traders and their service contacts, the cart,
// orders and their prices, coupons (at checkout and the user's own), addresses and the two pay pages.
package com.miremex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.miremex.server.ShopServer.num;
import static com.miremex.server.ShopServer.page;
import static com.miremex.server.ShopServer.str;

class ShopApi {
    static final BigDecimal ZERO = BigDecimal.ZERO;
    static final String[] STATUS = {"", "待付款", "待发货", "处理中", "处理中", "待收货", "交易完成", "交易关闭"};
    /** Request key of each checkout coupon kind and the GiftType of its coupons. */
    static final String[] KIND_CODE = {"bybCode", "cashCode", "fremdnessCode"};
    static final int[] KIND_TYPE = {2, 3, 4};

    static void register(final ShopServer s) {
        // ---- traders ----
        s.on("GetTraderListByCommodity", p -> {
            JSONObject[] it = tag(s, num(p, "p_iCommodityTagID"));
            JSONArray out = new JSONArray();
            if (it == null) return out;
            BigDecimal amount = it[1].getBigDecimal("decTagPrice").multiply(new BigDecimal(Math.max(1, num(p, "p_iCount"))));
            for (Object o : s.table("traders")) {
                JSONObject t = (JSONObject) o;
                if (!t.getJSONArray("malls").contains(it[0].getString("MallUrl"))) continue;
                JSONObject r = trader(s, t);
                BigDecimal fee = fee(t, amount);
                r.put("decPurchasingFee", money(fee));
                r.put("decTotalPrice", money(amount.add(it[1].getBigDecimal("decFremdnessFee")).add(fee)));
                out.add(r);
            }
            return out;
        });
        s.on("PurchasingTradersDetailQuery", p -> {
            JSONObject t = s.find("traders", "TraderID", num(p, "p_iTraderID"));
            return t == null ? "" : trader(s, t);
        });

        s.on("TraderKefuListQuery", p -> {   // a trader's service contacts, by kind
            JSONArray rows = s.where("kefu", "iTraderID", num(p, "p_iTraderID"));
            if (rows.isEmpty()) return "";
            JSONObject out = new JSONObject();
            String[] keys = {"WeixinList", "QQList", "PhoneList"};
            for (int type = 0; type < keys.length; type++) out.put(keys[type], kefu(rows, type));
            return out;
        });
        s.on("GetKeFuList", p -> kefu(s.where("kefu", "iTraderID", 0), num(p, "type")));   // the shop's own contacts

        // ---- cart ----
        s.on("GetCartCount", p -> {
            JSONObject u = me(s, p);
            int n = 0;
            if (u != null) for (Object o : s.where("carts", "iUserID", u.get("iUserID"))) n += ((JSONObject) o).getIntValue("iQuantity");
            return String.valueOf(n);
        });
        s.on("AddCart", p -> {   // "true", or the count still allowed when the stock is short
            JSONObject u = me(s, p), trader = s.find("traders", "TraderID", num(p, "p_iTraderID"));
            JSONObject[] it = tag(s, num(p, "p_iCommodityTagID"));
            int count = num(p, "p_iCount");
            if (u == null || trader == null || it == null || count <= 0) return "false";
            JSONObject row = null;
            int inCart = 0;
            for (Object o : s.where("carts", "iUserID", u.get("iUserID"))) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("iCommodityTagID") != it[1].getIntValue("iCommodityTagID")) continue;
                inCart += c.getIntValue("iQuantity");
                if (c.getIntValue("iTraderID") == trader.getIntValue("TraderID")) row = c;
            }
            int allowed = Math.max(0, it[1].getIntValue("stock") - inCart);
            if (count > allowed) return String.valueOf(allowed);
            if (row == null) {
                row = new JSONObject();
                row.put("iCartID", s.newId());
                row.put("iUserID", u.get("iUserID"));
                row.put("iCommodityTagID", it[1].get("iCommodityTagID"));
                row.put("iTraderID", trader.get("TraderID"));
                s.table("carts").add(row);
            }
            row.put("iQuantity", row.getIntValue("iQuantity") + count);
            return "true";
        });
        s.on("UpdateCart", p -> {   // CartIDCountList: "cartID_count,...", count 0 removes the row
            JSONObject u = me(s, p);
            if (u == null) return "false";
            for (String pair : str(p, "CartIDCountList").split(",")) {
                String[] f = pair.trim().split("_");
                JSONObject c = s.find("carts", "iCartID", toInt(f[0]));
                if (f.length != 2 || c == null || !c.get("iUserID").equals(u.get("iUserID"))) return "false";
                JSONObject[] it = tag(s, c.getIntValue("iCommodityTagID"));
                int count = toInt(f[1]);
                if (count < 0 || (it != null && count > it[1].getIntValue("stock"))) return "false";
                if (count == 0) s.table("carts").remove(c);
                else c.put("iQuantity", count);
            }
            return "true";
        });
        s.on("CartCommodityList", p -> {
            JSONObject u = me(s, p);
            JSONArray out = new JSONArray();
            if (u == null) return out;
            for (Object o : s.where("carts", "iUserID", u.get("iUserID"))) {
                JSONObject c = (JSONObject) o;
                JSONObject[] it = tag(s, c.getIntValue("iCommodityTagID"));
                if (it == null) continue;
                JSONObject r = (JSONObject) c.clone();
                r.put("iInfoID", it[0].get("InfoID"));
                r.put("strInfoTitle", it[0].getString("InfoTitle"));
                r.put("strMainImage", it[0].getString("MainImage"));
                r.put("strCommodityTagName", it[1].getString("strCommodityTagName"));
                r.put("decCommodityPrice", money(it[1].getBigDecimal("decTagPrice")));
                r.put("strMallName", it[0].getString("MallName"));
                r.put("strMallUrl", it[0].getString("MallUrl"));
                r.put("iCountry", it[0].getIntValue("Currency"));
                out.add(r);
            }
            return out;
        });

        // ---- checkout and orders ----
        s.on("GetCouponListByCommodity", p -> {
            JSONObject u = me(s, p), bill = bill(s, u, p);
            if (bill == null) return "";
            JSONObject out = new JSONObject();
            out.put("BybCouponList", couponsFor(s, u, bill, 2));
            out.put("CashCouponList", couponsFor(s, u, bill, 3));
            out.put("FremdnessCouponList", couponsFor(s, u, bill, 4));
            return out;
        });
        s.on("GetOrderPriceWithCoupon", p -> {
            JSONObject bill = bill(s, me(s, p), p);
            if (bill == null) return "";
            bill.remove("usedCoupons");
            return bill;
        });
        s.on("ReceiveCouponCode", p -> {
            JSONObject u = me(s, p);
            String error = u == null ? "请重新登录" : bind(s, u, str(p, "couponCode"));
            JSONObject r = new JSONObject(), ret = new JSONObject();
            ret.put("CouponReturnResult", error == null);
            ret.put("CouponReturnDes", error == null ? "兑换成功" : error);
            if (error == null) {
                JSONArray mine = s.where("exchanges", "iUserID", u.get("iUserID"));
                r.putAll(coupon(s, mine.getJSONObject(mine.size() - 1)));
            }
            r.put("couponReturn", ret);
            return r;
        });
        s.on("OrdersInsert", p -> {
            JSONObject u = me(s, p), bill = bill(s, u, p);
            JSONObject addr = u == null ? null : address(s, u, num(p, "p_AddressNumber"));
            if (bill == null || addr == null) return "false";
            JSONArray lines = bill.getJSONArray("ListOrdersCommodity");
            for (Object o : lines) {   // enough stock for every line, or no order at all
                JSONObject l = (JSONObject) o;
                if (tag(s, l.getIntValue("iCommodityTagID"))[1].getIntValue("stock") < l.getIntValue("iQuantity")) return "false";
            }
            JSONObject order = new JSONObject();
            int id = s.newId();
            order.put("iOrderID", id);
            order.put("iUserID", u.get("iUserID"));
            order.put("iOrderStatus", 1);
            order.put("iIsRefund", 0);
            order.put("iIsRefundTax", 0);
            order.put("dtOrderTime", ShopServer.now());
            for (String k : new String[]{"strContacts", "strMobilePhone", "strIDCardNumber", "strProvinceName", "strCityName", "strDistrictName", "strAddress"})
                order.put(k, addr.getString(k) == null ? "" : addr.getString(k));
            for (String k : new String[]{"iTraderID", "strTraderName", "strMallName", "strMallUrl", "ModelOrderCost", "ListOrdersCommodity"})
                order.put(k, bill.get(k));
            JSONArray used = new JSONArray();
            for (Object o : bill.getJSONArray("usedCoupons")) {
                ((JSONObject) o).put("IsUse", 1);
                used.add(((JSONObject) o).getString("CouponCode"));
            }
            order.put("usedCoupons", used);
            for (Object o : lines) {
                JSONObject l = (JSONObject) o, t = tag(s, l.getIntValue("iCommodityTagID"))[1];
                l.put("iOrderID", id);
                l.put("iOrdersCommodityID", s.newId());
                t.put("stock", t.getIntValue("stock") - l.getIntValue("iQuantity"));
                for (Object c : s.where("carts", "iUserID", u.get("iUserID")))   // bought lines leave the cart
                    if (((JSONObject) c).getIntValue("iCommodityTagID") == l.getIntValue("iCommodityTagID")
                            && ((JSONObject) c).getIntValue("iTraderID") == l.getIntValue("iTraderID")) s.table("carts").remove(c);
            }
            s.table("orders").add(order);
            return order(order);
        });
        s.on("UserOrderList", p -> {
            JSONObject u = me(s, p);
            JSONArray out = new JSONArray();
            if (u == null) return out;
            for (Object o : InfoApi.sorted(s.where("orders", "iUserID", u.get("iUserID")), "dtOrderTime")) {
                JSONObject order = (JSONObject) o;
                if (num(p, "p_iOrderStatus") == 0 || order.getIntValue("iOrderStatus") == num(p, "p_iOrderStatus")) out.add(order(order));
            }
            return page(out, num(p, "p_iPageIndex"), num(p, "p_iPageSize"));
        });
        s.on("OrdersWithCommodityListByOrderID", p -> {
            JSONObject order = order(s, p, "p_iOrderID");
            return order == null ? "" : order(order);
        });
        s.on("OrdersLogisticsListQuery", p -> {
            JSONObject order = order(s, p, "p_iOrderID");
            return order == null ? "" : order(order);
        });
        s.on("OrdersFremdnessLogisticsListQuery", p -> {
            JSONObject order = order(s, p, "p_iOrderID");
            if (order == null) return "[]";
            for (Object o : order.getJSONArray("ListOrdersCommodity")) {
                JSONObject l = ((JSONObject) o).getJSONObject("OrdersLogistics");
                if (((JSONObject) o).getIntValue("iOrdersCommodityID") == num(p, "p_iOrdersCommodityID") && l.containsKey("FremdnessInfoList"))
                    return l.getJSONArray("FremdnessInfoList");
            }
            return "[]";
        });
        s.on("ReceiptOrder", p -> {
            JSONObject order = order(s, p, "p_OrderID");
            if (order == null || order.getIntValue("iOrderStatus") != 5) return "false";
            order.put("iOrderStatus", 6);
            return "true";
        });
        s.on("DeleteOrder", p -> {
            JSONObject order = order(s, p, "p_OrderID");
            if (order == null || order.getIntValue("iOrderStatus") < 6) return "false";
            s.table("orders").remove(order);
            return "true";
        });
        s.on("CancelOrder", p -> {   // an unpaid order closes; a paid, unshipped one closes and is refunded
            JSONObject order = order(s, p, "p_OrderID");
            int status = order == null ? 0 : order.getIntValue("iOrderStatus");
            if (status != 1 && status != 2) return "false";
            order.put("iOrderStatus", 7);
            order.put("strCloseTypeDes", "用户取消");
            order.put("strCloseMark", str(p, "p_CloseMark"));
            if (status == 2) order.put("iIsRefund", 2);
            for (Object o : order.getJSONArray("ListOrdersCommodity")) {
                JSONObject l = (JSONObject) o;
                JSONObject[] it = tag(s, l.getIntValue("iCommodityTagID"));
                if (it != null) it[1].put("stock", it[1].getIntValue("stock") + l.getIntValue("iQuantity"));
            }
            for (Object code : order.getJSONArray("usedCoupons")) {
                JSONObject c = s.find("exchanges", "CouponCode", code);
                if (c != null) c.put("IsUse", 2);
            }
            return "true";
        });
        s.on("OrdersCommodityReviewInsert", p -> {
            JSONObject u = me(s, p), order = order(s, p, "p_iOrderID");
            int type = num(p, "p_iReviewType");
            if (order == null || order.getIntValue("iOrderStatus") != 6 || type < 1 || type > 3 || str(p, "p_strReviewContent").trim().isEmpty())
                return "false";
            for (Object o : order.getJSONArray("ListOrdersCommodity")) {
                JSONObject l = (JSONObject) o;
                if (l.getIntValue("iIsReview") == 1) return "false";
                l.put("iIsReview", 1);
                JSONObject r = new JSONObject();
                r.put("iReviewID", s.newId());
                r.put("iOrderID", order.get("iOrderID"));
                r.put("iInfoID", l.get("iInfoID"));
                r.put("iTraderID", order.get("iTraderID"));
                r.put("strTraderName", order.getString("strTraderName"));
                r.put("strCommodityTagName", l.getString("strCommodityTagName"));
                r.put("iUserID", u.get("iUserID"));
                r.put("strNickname", u.getString("strNickname"));
                r.put("strHeadImage", u.getString("HeadImage"));
                r.put("iReviewType", type);
                r.put("strReviewContent", str(p, "p_strReviewContent"));
                r.put("dtReviewTime", ShopServer.now());
                s.table("orderReviews").add(r);
            }
            return "true";
        });

        // ---- the user's coupons ----
        s.on("GetUserExChangeListQueryJson", p -> {
            JSONArray out = new JSONArray();
            for (Object o : InfoApi.sorted(s.where("exchanges", "iUserID", num(p, "userID")), "ExchangeTime")) {
                JSONObject e = (JSONObject) o, g = s.find("gifts", "GiftID", e.get("GiftID"));
                if (g == null || (num(p, "giftID") > 0 && num(p, "giftID") != g.getIntValue("GiftID"))
                        || (num(p, "giftType") > 0 && num(p, "giftType") != g.getIntValue("GiftType"))) continue;
                JSONObject r = gift(g);
                r.putAll(e);
                out.add(r);
            }
            return page(out, num(p, "pageIndex"), num(p, "pageSize"));
        });
        s.on("BindUserAndCouponCode", p -> {
            JSONObject u = me(s, p);
            String error = u == null ? "请重新登录" : bind(s, u, str(p, "couponCode"));
            JSONObject r = new JSONObject();
            r.put("CouponReturnResult", error == null);
            r.put("CouponReturnDes", error == null ? "绑定成功" : error);
            return r;
        });
        s.on("GetGiftDetailJson", p -> {   // giftID 0: every gift on offer
            JSONArray out = new JSONArray();
            for (Object o : s.table("gifts")) {
                JSONObject g = (JSONObject) o;
                if (num(p, "giftID") == 0 ? g.getIntValue("IsPublic") == 1 : num(p, "giftID") == g.getIntValue("GiftID")) out.add(gift(g));
            }
            return out.isEmpty() ? "" : out;
        });
        s.on("UserExchangeApplyJson", p -> {
            JSONObject u = s.user(p), g = s.find("gifts", "GiftID", num(p, "giftID"));
            int score = num(p, "reduceScore"), gold = num(p, "reduceGold");
            if (u == null || g == null || gift(g).getIntValue("GiftStatus") != 1
                    || u.getIntValue("UserScore") < score || u.getIntValue("UserGold") < gold) return "";
            u.put("UserScore", u.getIntValue("UserScore") - score);
            u.put("UserGold", u.getIntValue("UserGold") - gold);
            return InfoApi.list(exchange(s, u, g));
        });
        s.on("InviteUserReceiveCoupon", p -> {
            JSONObject r = new JSONObject();
            boolean any = false;
            for (Object o : s.where("orders", "iUserID", num(p, "UserID"))) any |= ((JSONObject) o).getIntValue("iOrderStatus") != 7;
            r.put("IsShare", any ? 1 : 0);
            return InfoApi.list(r);
        });
        s.on("OrderSuccessShareCouponApp", p -> {
            JSONObject order = s.find("orders", "iOrderID", num(p, "OrderID")), r = new JSONObject();
            r.put("IsShare", order != null && order.getIntValue("iUserID") == num(p, "UserID") && order.getIntValue("iOrderStatus") != 7 ? 1 : 0);
            r.put("OrderID", num(p, "OrderID"));
            return InfoApi.list(r);
        });

        // ---- addresses ----
        s.on("UserAddressListQuery", p -> addresses(s, me(s, p)));
        s.on("UserAddressListDefault", p -> {
            JSONArray all = addresses(s, me(s, p));
            return all.isEmpty() || all.getJSONObject(0).getIntValue("iIsDefault") != 1 ? "[]" : InfoApi.list(all.get(0));
        });
        s.on("UserAddressSetDefault", p -> {
            JSONObject u = me(s, p), a = u == null ? null : address(s, u, num(p, "p_iAddressNumber"));
            if (a == null) return "false";
            for (Object o : addresses(s, u)) ((JSONObject) o).put("iIsDefault", 0);
            a.put("iIsDefault", 1);
            return "true";
        });
        s.on("UserAddressDelete", p -> {
            JSONObject u = me(s, p), a = u == null ? null : address(s, u, num(p, "p_iAddressNumber"));
            if (a == null) return "false";
            s.table("addresses").remove(a);
            JSONArray rest = addresses(s, u);
            if (a.getIntValue("iIsDefault") == 1 && !rest.isEmpty()) rest.getJSONObject(0).put("iIsDefault", 1);
            return "true";
        });
        s.on("UserAddressInsert", p -> {
            JSONObject u = me(s, p);
            if (u == null || !addressOk(p)) return "false";
            JSONObject a = new JSONObject();
            a.put("iAddressNumber", s.newId());
            a.put("iUserID", u.get("iUserID"));
            a.put("iIsDefault", addresses(s, u).isEmpty() ? 1 : 0);
            fill(a, p);
            s.table("addresses").add(a);
            return "true";
        });
        s.on("UserAddressUpdate", p -> {
            JSONObject u = me(s, p), a = u == null ? null : address(s, u, num(p, "p_iAddressNumber"));
            if (a == null || !addressOk(p)) return "false";
            fill(a, p);
            return "true";
        });

        // ---- pay pages: answer what the pay SDKs take for an unpaid order; nothing here marks it paid ----
        s.on("mobileinfosend.aspx", p -> {
            JSONObject order = payable(s, p);
            if (order == null) return "";
            // partner and seller_id are fixed values here, and the string carries no sign or
            // sign_type field, which the mobile.securitypay.pay interface expects at the end of an
            // order string. The string therefore names the order and its total, but the pay SDK
            // would not accept it to start a real payment.
            return "partner=\"stand-in\"&seller_id=\"stand-in\"&out_trade_no=\"" + order.get("iOrderID")
                    + "\"&subject=\"订单" + order.get("iOrderID") + "\"&body=\"" + order.getString("strMallName")
                    + "\"&total_fee=\"" + order.getJSONObject("ModelOrderCost").getString("decTotalPrice")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        });
        s.on("AppConsume.aspx", p -> {
            JSONObject order = payable(s, p);
            if (order == null) return "";
            String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", order.getIntValue("iOrderID"));
            order.put("strPayTN", tn);
            return tn;
        });
    }

    // ---- helpers ----

    /** The user of a request that carries the app password (p_strPwd / pwd / SourcePwd), or null. */
    static JSONObject me(ShopServer s, Map<String, String> p) {
        return str(p, "p_strPwd", "pwd", "SourcePwd").isEmpty() ? null : s.user(p);
    }

    static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(BigDecimal v) {
        return InfoApi.money(v);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The info and the commodity tag of a tag id, or null. */
    static JSONObject[] tag(ShopServer s, int tagId) {
        for (Object o : s.table("infos"))
            for (Object t : ((JSONObject) o).getJSONArray("tags"))
                if (((JSONObject) t).getIntValue("iCommodityTagID") == tagId) return new JSONObject[]{(JSONObject) o, (JSONObject) t};
        return null;
    }

    /** A trader's purchasing fee for an amount: its rate of the amount, at least its minimum fee. */
    static BigDecimal fee(JSONObject trader, BigDecimal amount) {
        return amount.multiply(trader.getBigDecimal("rate")).max(trader.getBigDecimal("minFee")).setScale(2, RoundingMode.HALF_UP);
    }

    /** A trader as TraderBean, with its review counts. */
    static JSONObject trader(ShopServer s, JSONObject t) {
        JSONObject r = (JSONObject) t.clone();
        r.remove("malls");
        JSONObject counts = InfoApi.orderReviews(s, "iTraderID", t.getIntValue("TraderID"), new java.util.HashMap<String, String>());
        for (String k : new String[]{"iReviewCount", "iGoodCount", "iMiddleCount", "iBadCount"}) r.put(k, counts.get(k));
        return r;
    }

    /** The contacts of one kind (0 WeChat, 1 QQ, 2 phone). */
    static JSONArray kefu(JSONArray rows, int type) {
        JSONArray out = new JSONArray();
        for (Object o : rows) if (((JSONObject) o).getIntValue("type") == type) out.add(o);
        return out;
    }

    /** The user's order named by the key, or null. */
    static JSONObject order(ShopServer s, Map<String, String> p, String key) {
        JSONObject u = me(s, p), order = s.find("orders", "iOrderID", num(p, key));
        return u == null || order == null || order.getIntValue("iUserID") != u.getIntValue("iUserID") ? null : order;
    }

    /** An order as OrderModel, with its status text. */
    static JSONObject order(JSONObject order) {
        JSONObject r = (JSONObject) order.clone();
        r.remove("usedCoupons");
        r.put("strOrderStatusDes", STATUS[order.getIntValue("iOrderStatus")]);
        for (String k : new String[]{"strCloseTypeDes", "strCloseMark"}) if (!r.containsKey(k)) r.put(k, "");
        return r;
    }

    static JSONObject payable(ShopServer s, Map<String, String> p) {
        JSONObject u = me(s, p), order = s.find("orders", "iOrderID", toInt(str(p, "orderlist").split(",")[0]));
        return u == null || order == null || order.getIntValue("iUserID") != u.getIntValue("iUserID")
                || order.getIntValue("iOrderStatus") != 1 ? null : order;
    }

    /**
     * Prices p_Commoditylist ("traderID_tagID_count,...") for the user with the chosen coupon codes:
     * the order's trader, mall, cost and lines, and the coupons that apply (usedCoupons). Null if an
     * item is unknown or the user is not logged in.
     */
    static JSONObject bill(ShopServer s, JSONObject u, Map<String, String> p) {
        if (u == null) return null;
        JSONObject bill = new JSONObject();
        JSONArray lines = new JSONArray();
        BigDecimal goods = ZERO, fremdness = ZERO, purchasing = ZERO;
        for (String item : str(p, "p_Commoditylist").split(",")) {
            String[] f = item.trim().split("_");
            JSONObject trader = f.length == 3 ? s.find("traders", "TraderID", toInt(f[0])) : null;
            JSONObject[] it = f.length == 3 ? tag(s, toInt(f[1])) : null;
            int count = f.length == 3 ? toInt(f[2]) : 0;
            if (trader == null || it == null || count <= 0) return null;
            BigDecimal amount = it[1].getBigDecimal("decTagPrice").multiply(new BigDecimal(count));
            goods = goods.add(amount);
            fremdness = fremdness.add(it[1].getBigDecimal("decFremdnessFee"));
            purchasing = purchasing.add(fee(trader, amount));
            if (lines.isEmpty()) {
                bill.put("iTraderID", trader.get("TraderID"));
                bill.put("strTraderName", trader.getString("TraderName"));
                bill.put("strMallName", it[0].getString("MallName"));
                bill.put("strMallUrl", it[0].getString("MallUrl"));
                bill.put("iCurrency", it[0].getIntValue("Currency"));
            }
            JSONObject line = new JSONObject(), logistics = new JSONObject();
            line.put("iInfoID", it[0].get("InfoID"));
            line.put("strInfoTitle", it[0].getString("InfoTitle"));
            line.put("strMainImage", it[0].getString("MainImage"));
            line.put("iCommodityTagID", it[1].get("iCommodityTagID"));
            line.put("strCommodityTagName", it[1].getString("strCommodityTagName"));
            line.put("iTraderID", trader.get("TraderID"));
            line.put("decCommodityPrice", money(it[1].getBigDecimal("decTagPrice")));
            line.put("iQuantity", count);
            line.put("iIsReview", 0);
            line.put("iCancelType", 0);
            for (String k : new String[]{"strTransportCompanyName", "strTransportNumber", "strFremdness", "strFremdnessNumber",
                    "strInternational", "strInternationalNumber", "strDomestic", "strDomesticNumber"}) logistics.put(k, "");
            logistics.put("LogisticsInfoList", new JSONArray());
            line.put("OrdersLogistics", logistics);
            lines.add(line);
        }
        // customs tax: 10% of the goods, waived up to 50
        BigDecimal tax = goods.multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_UP);
        if (tax.compareTo(new BigDecimal(50)) <= 0) tax = ZERO;
        bill.put("decCommodityPrice", money(goods));
        BigDecimal discounts = ZERO;
        JSONArray used = new JSONArray();
        bill.put("ListOrdersCommodity", lines);
        for (int k = 0; k < KIND_CODE.length; k++) {
            for (Object o : couponsFor(s, u, bill, KIND_TYPE[k])) {
                JSONObject c = (JSONObject) o;
                if (!c.getString("CouponCode").equals(str(p, KIND_CODE[k]))) continue;
                BigDecimal d = c.getBigDecimal("decDiscounts");
                discounts = discounts.add(KIND_TYPE[k] == 4 ? d.min(fremdness) : d);
                used.add(s.find("exchanges", "CouponCode", c.getString("CouponCode")));
            }
        }
        BigDecimal total = goods.add(fremdness).add(purchasing).add(tax).subtract(discounts).max(ZERO);
        JSONObject cost = new JSONObject();
        cost.put("iCurrency", bill.get("iCurrency"));
        cost.put("decCommodityPrice", money(goods));
        cost.put("decFremdnessFee", money(fremdness));
        cost.put("decPurchasingFee", money(purchasing));
        cost.put("decTax", money(tax));
        cost.put("decRealTax", money(tax));
        cost.put("decDiscounts", money(discounts));
        cost.put("decTotalPrice", money(total));
        bill.putAll(cost);
        bill.put("ModelOrderCost", cost);
        bill.put("usedCoupons", used);
        return bill;
    }

    /** The user's unused coupons of a GiftType that the bill may use, as Coupon. */
    static JSONArray couponsFor(ShopServer s, JSONObject u, JSONObject bill, int giftType) {
        JSONArray out = new JSONArray();
        BigDecimal goods = new BigDecimal(bill.getString("decCommodityPrice"));
        for (Object o : s.where("exchanges", "iUserID", u.get("iUserID"))) {
            JSONObject e = (JSONObject) o, g = s.find("gifts", "GiftID", e.get("GiftID"));
            if (g == null || g.getIntValue("GiftType") != giftType || e.getIntValue("IsUse") != 2
                    || g.getString("ValidTime").compareTo(today()) < 0 || goods.compareTo(g.getBigDecimal("MinPrice")) < 0
                    || !(g.getString("MallUrl").isEmpty() || g.getString("MallUrl").equals(bill.getString("strMallUrl")))) continue;
            out.add(coupon(s, e));
        }
        return out;
    }

    /** A user's coupon as the checkout reads it (Coupon: code, amounts, Gift.strGiftName). */
    static JSONObject coupon(ShopServer s, JSONObject exchange) {
        JSONObject g = s.find("gifts", "GiftID", exchange.get("GiftID")), c = new JSONObject(), gift = new JSONObject();
        c.put("CouponCode", exchange.getString("CouponCode"));
        c.put("decDiscounts", money(g.getBigDecimal("Discounts")));
        c.put("decMinPrice", money(g.getBigDecimal("MinPrice")));
        c.put("dtEndTime", g.getString("ValidTime"));
        c.put("Title", g.getString("GiftName"));
        gift.put("iGiftID", g.get("GiftID"));
        gift.put("strGiftName", g.getString("GiftName"));
        gift.put("strGiftContent", g.getString("GiftContent"));
        gift.put("strGiftImage", g.getString("GiftImage"));
        gift.put("iGiftType", g.get("GiftType"));
        c.put("Gift", gift);
        return c;
    }

    /** A gift as QuanModel, with its status now (1 on offer, 2 none left, 3 expired). */
    static JSONObject gift(JSONObject g) {
        JSONObject r = (JSONObject) g.clone();
        r.put("GiftStatus", g.getString("ValidTime").compareTo(today()) < 0 ? 3 : g.getIntValue("GiftCount") <= 0 ? 2 : 1);
        return r;
    }

    /** Gives the user one coupon of the gift: a new exchange row with its own code. */
    static JSONObject exchange(ShopServer s, JSONObject u, JSONObject g) {
        JSONObject e = new JSONObject();
        int id = s.newId();
        e.put("ExchangeID", id);
        e.put("iUserID", u.get("iUserID"));
        e.put("GiftID", g.get("GiftID"));
        e.put("CouponCode", g.getString("CouponCode") + "-" + id);
        e.put("CouponPwd", g.getIntValue("GiftType") == 1 ? String.format("%04d", id % 10000) : "");
        e.put("IsUse", 2);
        e.put("ExchangeTime", ShopServer.now());
        g.put("GiftCount", g.getIntValue("GiftCount") - 1);
        s.table("exchanges").add(e);
        return e;
    }

    /** Binds the gift whose code was typed to the user; the error text, or null when bound. */
    static String bind(ShopServer s, JSONObject u, String code) {
        JSONObject g = s.find("gifts", "CouponCode", code.trim().toUpperCase());
        if (code.trim().isEmpty() || g == null) return "优惠券号码无效";
        if (gift(g).getIntValue("GiftStatus") != 1) return gift(g).getIntValue("GiftStatus") == 3 ? "优惠券已过期" : "优惠券已领完";
        for (Object o : s.where("exchanges", "iUserID", u.get("iUserID")))
            if (((JSONObject) o).get("GiftID").equals(g.get("GiftID"))) return "您已领取过该优惠券";
        exchange(s, u, g);
        return null;
    }

    /** The user's addresses, the default first; [] for none or an unknown user. */
    static JSONArray addresses(ShopServer s, JSONObject u) {
        return u == null ? new JSONArray() : InfoApi.sorted(s.where("addresses", "iUserID", u.get("iUserID")), "iIsDefault");
    }

    static JSONObject address(ShopServer s, JSONObject u, int number) {
        JSONObject a = s.find("addresses", "iAddressNumber", number);
        return a == null || !a.get("iUserID").equals(u.get("iUserID")) ? null : a;
    }

    static boolean addressOk(Map<String, String> p) {
        return !str(p, "p_strContacts").trim().isEmpty() && str(p, "p_strMobilePhone").matches("1\\d{10}")
                && !str(p, "p_strAddress").trim().isEmpty();
    }

    static void fill(JSONObject a, Map<String, String> p) {
        for (String k : new String[]{"strContacts", "strMobilePhone", "strIDCardNumber", "strZipCode", "strAddress", "strProvinceCode",
                "strProvinceName", "strCityCode", "strCityName", "strDistrictCode", "strDistrictName", "strIDCardFrontImage", "strIDCardBackImage"})
            a.put(k, str(p, "p_" + k));
    }
}
