/*
 * Pages through a user's messages of one type without BaseListNet's own request. beginRefresh and
 * beginLoadMore are overridden to call AppDataHelper with the page, size, user and type as
 * strings. The handler turns the codes those calls send back into the base class's refresh and
 * load-more callbacks. refresh must run first so userID and messageType are set.
 */
package com.miremex.util.nfts.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miremex.library.model.MessageModel;
import com.miremex.util.nfts.net.base.BaseListNet;
import com.miremex.util.nfts.net.inter.OnLoadMoreListDataListener;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

/**
 * 用户消息列表（messageType 1 系统消息, 2 我的消息）, paged. The requests are
 * AppDataHelper.GetUserMessageListRefresh / GetUserMessageListLoadMore; their handler codes are
 * turned into the list listeners' calls here.
 */
public class GetUserMessageList extends BaseListNet<MessageModel> {

    private String userID;
    private int messageType;

    /**
     * Bound to the main looper, so the base callbacks run on the main thread whichever thread
     * posts the code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 70 to 72 are refresh success, timeout and no more; 73 to 75 are the same for
            // load more; any other code is ignored.
            switch (msg.what) {
                case 70:
                    onRefreshSuccess(msg.obj);
                    break;
                case 71:
                    onRefreshTimeout();
                    break;
                case 72:
                    onRefreshNoMore();
                    break;
                case 73:
                    onLoadMoreSuccess(msg.obj);
                    break;
                case 74:
                    onLoadMoreTimeout();
                    break;
                case 75:
                    onLoadMoreNoMore();
                    break;
            }
        }
    };

    public GetUserMessageList(Context mContext, OnRefreshListDataListener onRefreshListDataListener,
                              OnLoadMoreListDataListener onLoadMoreListDataListener) {
        super(mContext, MessageModel.class);
        setOnRefreshListDataListener(onRefreshListDataListener);
        setOnLoadMoreListDataListener(onLoadMoreListDataListener);
    }

    @Override
    protected String getApi() {
        return "GetMessageListHtmlJson";
    }

    public void refresh(String userID, int messageType) {
        this.userID = userID;
        this.messageType = messageType;
        pageIndex = 1;
        beginRefresh();
    }

    /**
     * Asks for the page after the last one received.
     */
    public void loadMore() {
        beginLoadMore();
    }

    @Override
    public void beginRefresh() {
        // pageIndex is 1 after refresh; loadMore sends whatever index the base class holds at that
        // time.
        appDataHelper.GetUserMessageListRefresh(pageIndex + "", pageSize + "", userID, messageType + "", handler);
    }

    @Override
    public void beginLoadMore() {
        appDataHelper.GetUserMessageListLoadMore(pageIndex + "", pageSize + "", userID, messageType + "", handler);
    }
}
