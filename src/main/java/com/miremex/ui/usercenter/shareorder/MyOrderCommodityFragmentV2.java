/*
 * Lists the user's purchased products as the first page of MyShareCommodityActivity. The service
 * returns a list whose first element wraps the product list, so this fragment uses its own
 * listeners to unwrap it before calling the base list. A non-empty product list counts as success.
 * A null or empty product list, and an empty response, both count as "no more". A timeout is
 * reported as a timeout. Every callback calls onComplete first. Tapping a product builds a
 * ShareCommodityInfo with a currency name before the price and hands it to the host activity.
 */
package com.miremex.ui.usercenter.shareorder;

import android.view.View;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.MyShareOrderCommodityAdapter;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;
import com.miremex.ui.usercenter.bean.ShareOrderCommodityBean;
import com.miremex.ui.usercenter.bean.ShareOrderCommodityListBean;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.nfts.net.GetShareOrderCommodityList;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;

/**
 * @功能描述：我的订单中的商品
 */
public class MyOrderCommodityFragmentV2 extends BaseListFragment<ShareOrderCommodityBean, MyShareCommodityActivity> {

    GetShareOrderCommodityList getUserOrderList;

    /**
     * Holds the wrapper from the latest response. Each refresh or load-more replaces it.
     */
    ShareOrderCommodityListBean shareOrderCommodityListBean;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        setEmptyMainTitle("暂无已完成订单");
        setEmptyIconID(R.drawable.icon_zanwudingdan);
        getUserOrderList = new GetShareOrderCommodityList(getActivity());
        getUserOrderList.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            @Override
            public void onRefreshListDataSuccess(Object object) {
                // The unchecked cast expects the response to be an ArrayList of wrappers. Only the
                // first element is read, so a success response must hold at least one element.
                ArrayList<ShareOrderCommodityListBean> tempList = (ArrayList<ShareOrderCommodityListBean>) object;
                shareOrderCommodityListBean = tempList.get(0);
                // onComplete comes first in each callback, before the outcome-specific call.
                MyOrderCommodityFragmentV2.this.onComplete();
                // For example, a wrapper with 3 products goes to onRefreshSuccess with those 3. A
                // null or zero-size product list falls to onRefreshNoMore, the same as the empty
                // callback.
                if (shareOrderCommodityListBean.getInfolist()!= null&&shareOrderCommodityListBean.getInfolist().size() != 0) {
                    MyOrderCommodityFragmentV2.this.onRefreshSuccess(shareOrderCommodityListBean.getInfolist());
                } else {
                    MyOrderCommodityFragmentV2.this.onRefreshNoMore();
                }
            }

            @Override
            public void onRefreshListDataEmpty() {
                MyOrderCommodityFragmentV2.this.onComplete();
                MyOrderCommodityFragmentV2.this.onRefreshNoMore();
            }

            @Override
            public void onRefreshListDataTimeOut() {
                MyOrderCommodityFragmentV2.this.onComplete();
                MyOrderCommodityFragmentV2.this.onRefreshTimeout();
            }
        });
        getUserOrderList.setOnLoadMoreListDataListener(new OnLoadMoreListDataListener() {
            @Override
            public void onLoadMoreListDataSuccess(Object object) {
                // This mirrors the refresh handling, but appends through onLoadMoreSuccess.
                ArrayList<ShareOrderCommodityListBean> tempList = (ArrayList<ShareOrderCommodityListBean>) object;
                shareOrderCommodityListBean = tempList.get(0);
                MyOrderCommodityFragmentV2.this.onComplete();
                // A null or empty product list on a later page ends paging with onLoadMoreNoMore.
                if (shareOrderCommodityListBean.getInfolist()!= null&&shareOrderCommodityListBean.getInfolist().size()!= 0) {
                    MyOrderCommodityFragmentV2.this.onLoadMoreSuccess(shareOrderCommodityListBean.getInfolist());
                } else {
                    MyOrderCommodityFragmentV2.this.onLoadMoreNoMore();
                }
            }

            @Override
            public void onLoadMoreListDataEmpty() {
                MyOrderCommodityFragmentV2.this.onComplete();
                MyOrderCommodityFragmentV2.this.onLoadMoreNoMore();
            }

            @Override
            public void onLoadMoreListDataTimeOut() {
                MyOrderCommodityFragmentV2.this.onComplete();
                MyOrderCommodityFragmentV2.this.onLoadMoreTimeout();
            }
        });
    }

    @Override
    protected BaseCommonAdapter<ShareOrderCommodityBean> getListAdapter() {
        return new MyShareOrderCommodityAdapter(getActivity(), listData);
    }


    @Override
    protected void onItemClick(ShareOrderCommodityBean shareOrderCommodityBean, int position) {
        super.onItemClick(shareOrderCommodityBean, position);
        CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(baseActivity);
        // The numeric currency code is turned into a String for the lookup. The name it returns is
        // put before the price, separated by a space.
        String cn = currencyDao.getCurrencyName(shareOrderCommodityBean.getCurrency() + "");

        ShareCommodityInfo shareCommodityInfo = new ShareCommodityInfo(shareOrderCommodityBean.getInfoID(),
                shareOrderCommodityBean.getInfoTitle(),
                shareOrderCommodityBean.getMainImage(), cn + " " + shareOrderCommodityBean.getCommodityPrice(),
                shareOrderCommodityBean.getMallName(),
                shareOrderCommodityBean.getMallUrl());
        baseActivity.selectCommodity(shareCommodityInfo);
    }

    @Override
    public void beginRefresh() {
        // The argument order here is user ID, 0, password, then paging. This differs from
        // GetUserOrderList.refresh in MyOrderCommodityFragment.
        getUserOrderList.refresh(userInfoModel.getUserID(), 0, userInfoModel.getStrAPPPwd(), pageIndex, pageSize);
    }

    @Override
    public void beginLoadMore() {
        // Load-more passes only the paging values. The user is not passed again.
        getUserOrderList.loadMore(pageIndex, pageSize);
    }

}
