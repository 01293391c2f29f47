/*
 * Shows a grid of the share posts the user has favourited. GetUserCollectionShareOrder is built
 * with the base class's refresh and load-more listeners, and it loads the first page straight
 * after creation. Tapping a post opens its detail screen. A long press opens a one-item dialog
 * that removes the post from the grid at once and then asks SendStarOrNot to unfavourite it on the
 * server. If the request fails, the post is put back at its old position.
 */
package com.miremex.ui.usercenter.shareorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.miremex.ui.shareorder.net.SendStarOrNot;
import com.miremex.ui.usercenter.adapter.UserCollectionShareOrderAdapter;
import com.miremex.ui.usercenter.base.BaseGridViewActivity;
import com.miremex.ui.usercenter.bean.CollectionShareOrderBean;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetUserCollectionShareOrder;

/**
 * 功能描述：我收藏的的晒单
 */
public class UserCollectionShareOrderActivity extends BaseGridViewActivity<CollectionShareOrderBean>{

    GetUserCollectionShareOrder getUserCollectionShareOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收藏的晒单");
        changeBarTheme(WHITE);
        // The fetcher must exist before the onRefresh call below, because that call starts the
        // first load right away.
        getUserCollectionShareOrder = new GetUserCollectionShareOrder(this,getOnRefreshListDataListener(),getOnLoadMoreListDataListener());
        showLoadingBar();
        onRefresh();
    }

    @Override
    protected BaseCommonAdapter<CollectionShareOrderBean> getListAdapter() {
        return new UserCollectionShareOrderAdapter(this,listData);
    }

    @Override
    protected void onItemClick(CollectionShareOrderBean collectionShareOrderBean, int position) {
        super.onItemClick(collectionShareOrderBean, position);
        UIHelper.showShareOrderDetailActivity(this,collectionShareOrderBean.getInfoID(),collectionShareOrderBean.getUserID());
    }

    @Override
    protected void onItemLongClick(CollectionShareOrderBean collectionShareOrderBean, int position) {
        super.onItemLongClick(collectionShareOrderBean, position);
        showItemDialog(position, collectionShareOrderBean);
    }


    /**
     * position and the bean are final so the dialog and network callbacks can capture them. They
     * are used to put the row back at the same index.
     */
    public void showItemDialog(final int position, final CollectionShareOrderBean collectionShareOrderBean) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items; //只提供取消收藏功能
        items = new String[]{"删除"};
        builder.setItems(items, new DialogInterface.OnClickListener() { // 选择的是"删除"
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed and redrawn before the server call. A failed request puts it
                // back.
                listData.remove(position);
                // The adapter is redrawn straight after the removal so the row disappears before
                // the server replies.
                mAdapter.notifyDataSetChanged();

                //删除收藏
                SendStarOrNot.getInstance().send(userInfoModel.getiUserID(),userInfoModel.getUserName(),collectionShareOrderBean.getInfoID(),new SendStarOrNot.SendStarOrNotCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // indexOf > 0 needs "true" after the first character. A reply that starts
                        // with "true" at index 0 takes the log branch. On success, the "add" and
                        // "del" branches do nothing, because the row is already gone.
                        if (s.indexOf("true")>0){
                            if (s.indexOf("add")>0){
                            }else if (s.indexOf("del")>0){
                            }
                        }else{
                            Log.d("ShareOrderAdapter", "修改收藏信息错误: " + s);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Puts the post back at its old index and redraws the grid, then tells the
                        // user the network failed.
                        listData.add(position, collectionShareOrderBean);
                        mAdapter.notifyDataSetChanged();
                        UIHelper.showToast(UserCollectionShareOrderActivity.this, "貌似网络不给力");
                    }
                });

                // The dialog closes as soon as the request is sent. It does not wait for the
                // server's reply.
                dialog.cancel();
            }
        });

        builder.create().show();
    }


    @Override
    public void beginRefresh() {
        // The user ID and the constant 3 are passed to the fetcher unchanged.
        getUserCollectionShareOrder.refresh(userInfoModel.getUserID(),3);
    }

    @Override
    public void beginLoadMore() {
        getUserCollectionShareOrder.loadMore();
    }
}
