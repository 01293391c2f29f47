/*
 * Shows the logged-in user's cart in the main screen's cart tab. refresh picks the login or cart
 * layout and, when logged in, asks GetCartCommodityList for the items. Its listener replaces
 * cartList, and showCart recomputes the total. Row buttons send one quantity change through
 * UpdateCart; updateHandler applies it locally and asks the activity to update its cart count.
 * Settling packs every row into one string for the order confirmation screen.
 */
package com.miremex.ui.main_ui_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.miremex.ui.usercenter.bean.CartCommodity;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.miremex.util.net_data.UpdateCart;
import com.miremex.util.nfts.net.GetCartCommodityList;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车（首页第4个标签）：登录后列出购物车商品，可增减数量、删除（数量改为0），"去结算"把全部商品带到订单确认页。
 * 未登录时提示登录。
 */
public class CartFragment extends BaseFragment<MainActivity> {

    private View login_layout, cart_layout;
    private TextView total_tv;
    /**
     * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged,
     * which showCart does.
     */
    private List<CartCommodity> cartList = new ArrayList<>();
    private BaseCommonAdapter<CartCommodity> adapter;
    private GetCartCommodityList getCartCommodityList;
    /**
     * The row being changed and its new count, applied when UpdateCart answers.
     */
    private CartCommodity updatingCommodity;
    private int updatingCount;

    /**
     * Handles the reply to updateCount; the dialog is closed first, whatever the outcome.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            switch (msg.what) {
                // Success applies the remembered change without reloading: a count of 0 drops the
                // row, and any other count is written into it.
                case 21:
                    if (updatingCount == 0) {
                        cartList.remove(updatingCommodity);
                    } else {
                        updatingCommodity.setiQuantity(updatingCount);
                    }
                    showCart();
                    // The activity is asked to refresh its own cart count once the list has
                    // changed.
                    baseActivity.initAsyncDatas_CartCount();
                    break;
                // Code 201 is the network failure; every other code is a refused change, and the
                // row keeps its old count.
                case 201:
                    toast("貌似网络不给力");
                    break;
                default:
                    toast("修改失败，请稍后再试");
                    break;
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        login_layout = view.findViewById(R.id.login_layout_cart);
        cart_layout = view.findViewById(R.id.cart_layout_cart);
        total_tv = (TextView) view.findViewById(R.id.total_tv_cart);
        ListView cart_lv = (ListView) view.findViewById(R.id.cart_lv_cart);
        adapter = new BaseCommonAdapter<CartCommodity>(getActivity(), cartList, R.layout.fragment_cart_item) {
            @Override
            protected void convert(CommonViewHolder holder, final CartCommodity commodity) {
                holder.setNetImage(R.id.image_iv_cart_item, commodity.getStrMainImage())
                        .setText(R.id.title_tv_cart_item, commodity.getStrInfoTitle())
                        .setText(R.id.tag_tv_cart_item, commodity.getStrCommodityTagName() + "  " + commodity.getStrMallName())
                        .setText(R.id.price_tv_cart_item, "￥" + commodity.getDecCommodityPrice())
                        .setText(R.id.count_tv_cart_item, "" + commodity.getiQuantity());
                holder.getChildView(R.id.minus_tv_cart_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus stops at 1; removing a row goes through delete, which sends 0.
                        if (commodity.getiQuantity() > 1) {
                            updateCount(commodity, commodity.getiQuantity() - 1);
                        }
                    }
                });
                holder.getChildView(R.id.plus_tv_cart_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCount(commodity, commodity.getiQuantity() + 1);
                    }
                });
                holder.getChildView(R.id.delete_tv_cart_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCount(commodity, 0);
                    }
                });
            }
        };
        cart_lv.setAdapter(adapter);
        cart_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIHelper.showInfoDetailBaseActivity(getActivity(), cartList.get(position).getiInfoID());
            }
        });
        view.findViewById(R.id.login_bn_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLoginActivity(getActivity());
            }
        });
        view.findViewById(R.id.settle_bn_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
        getCartCommodityList = new GetCartCommodityList(getActivity());
        getCartCommodityList.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRefreshListDataSuccess(Object o) {
                hideLoadingBar();
                cartList.clear();
                // The reply replaces the list rather than appending, so a reload never duplicates
                // rows.
                cartList.addAll((List<CartCommodity>) o);
                showCart();
            }

            @Override
            public void onRefreshListDataEmpty() {
                hideLoadingBar();
                // An empty reply clears the old rows so that the empty view and a zero total show.
                cartList.clear();
                showCart();
            }

            @Override
            public void onRefreshListDataTimeOut() {
                hideLoadingBar();
                showNetErrorView();
            }
        });
        // First load happens when the view is built; later tab switches and returns from other
        // screens reload through the two overrides below.
        refresh();
    }

    /**
     * The tab host calls this when the cart tab is selected, so the cart is reloaded each time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // contentView is null before the view is built, and this hint can arrive that early; the
        // first load then happens in onCreateView instead.
        if (isVisibleToUser && contentView != null) {
            refresh();
        }
    }

    /**
     * Forwarded by MainActivity; coming back from login or checkout reloads the cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentView != null) {
            refresh();
        }
    }

    /**
     * Logged out shows only the login prompt and sends no request. Logged in reads the stored user
     * info fresh, so userInfoModel is set before any row button uses it.
     */
    private void refresh() {
        UserDataUtil userDataUtil = UserDataUtil.getInstance(getActivity());
        boolean isLogin = userDataUtil.isLogin();
        // The empty view is hidden first, so a logged-out user never sees an old empty-cart
        // message.
        hideEmptyView();
        login_layout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        cart_layout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            userInfoModel = userDataUtil.getUserInfo();
            showLoadingBar();
            getCartCommodityList.refresh(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd());
        }
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        refresh();
    }

    private void showCart() {
        hideEmptyView();
        // The empty view shows, but the total is still set, to 0.00.
        if (cartList.isEmpty()) {
            showEmptyView("购物车还是空的", "去挑几件好货吧~", R.drawable.gouwucheweikong);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (CartCommodity commodity : cartList) {
            // Sums price times quantity for each row, e.g. 19.9 × 2 plus 5 × 1 gives 44.8, shown
            // as 44.80 after rounding half up to two places.
            total = total.add(new BigDecimal(commodity.getDecCommodityPrice()).multiply(new BigDecimal(commodity.getiQuantity())));
        }
        total_tv.setText("商品合计：￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one pending change; updateHandler applies whichever row and count were set last.
     */
    private void updateCount(CartCommodity commodity, int count) {
        updatingCommodity = commodity;
        updatingCount = count;
        showPGDialog("正在修改...");
        // The change is sent as cartID_count, e.g. cart row 57 set to 3 gives 57_3.
        UpdateCart.getInstance().send(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                commodity.getiCartID() + "_" + count, updateHandler);
    }

    /**
     * p_Commoditylist holds one "traderID_tagID_count" per cart row, joined by commas.
     */
    private void settle() {
        // An empty cart never opens the confirmation screen.
        if (cartList.isEmpty()) {
            toast("购物车还是空的");
            return;
        }
        // Commas go only between entries, so two rows give e.g. 12_340_2,12_341_1.
        StringBuilder commodityList = new StringBuilder();
        for (CartCommodity commodity : cartList) {
            if (commodityList.length() > 0) {
                commodityList.append(",");
            }
            commodityList.append(commodity.getiTraderID()).append("_").append(commodity.getiCommodityTagID())
                    .append("_").append(commodity.getiQuantity());
        }
        Intent intent = new Intent(getActivity(), BillConfirmActivity.class);
        intent.putExtra("p_Commoditylist", commodityList.toString());
        startActivity(intent);
    }
}
