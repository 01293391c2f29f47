/*
 * Personal message tab: the same list flow as the system tab, but it loads message type 2 and uses
 * the personal message adapter. It marks that type as read when created. A tap takes the first web
 * or ftp URL found in the message content and opens it, logging the content and the URL.
 */
package com.miremex.ui.usercenter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.ui.usercenter.base.BaseListFragment;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.nfts.net.GetUserMessageList;

public class UserMessageFragment extends BaseListFragment<MessageModel, UserMessageActivity>{

	private static final String TAG="UserMessageFragment";
	
	 //拉取个人列表的参数messgetype=2
	private int messgetype =2;
	/**
	 * Created in onCreateView; refresh and load more depend on it.
	 */
	private GetUserMessageList getUserMessageList;


	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		
		// The loader gives its results to the base class's refresh and load-more listeners.
		getUserMessageList = new GetUserMessageList(baseActivity, getOnRefreshListDataListener(), getOnLoadMoreListDataListener());
		//将个人消息的消息状态都更新成已读
		appDataHelper.UserMessageReadStatusUpdate(userInfoModel.getUserID(),messgetype, new Handler());
	}


	@Override
	protected BaseCommonAdapter<MessageModel> getListAdapter() {
		 return new MyMessageAdapter(baseActivity, listData);
	}


	@Override
	public void beginRefresh() {
		// Each refresh asks for this user's type-2 messages from the start.
		getUserMessageList.refresh(userInfoModel.getUserID(), messgetype);
	}


	@Override
	public void beginLoadMore() {
		getUserMessageList.loadMore();
	}


	@Override
	protected void onItemClick(MessageModel bean, int position) {
		super.onItemClick(bean, position);
		
		String content = bean.getMessageContent();
		DebugUtil.i(TAG, "content"+content);
		
		String regExp = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
		String url = RedirectUtil.GetParamFromUrl(regExp, content);
		
		// Only a found URL is opened; otherwise the tap does nothing more than the base class
		// does.
		if(!TextUtils.isEmpty(url))
		{
			DebugUtil.i(TAG, "url"+url);
			UIHelper.gotoView(url, "", getActivity());
		}
		
	}


	

}
