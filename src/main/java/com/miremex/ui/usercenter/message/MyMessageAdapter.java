/*
 * List adapter for personal messages: for each MessageModel it fills the content and formatted
 * time into item_mymessage and shows a "new" marker on leading rows. The number of new rows comes
 * from the stored personal message count, read once when the adapter is built.
 */
package com.miremex.ui.usercenter.message;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UserDataUtil;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

public class MyMessageAdapter extends BaseCommonAdapter<MessageModel>{
	private int newcount;
	public MyMessageAdapter(Context context,List<MessageModel> beans) {
		super(context,beans,R.layout.item_mymessage);
		// Read only here, so the marker does not change if the stored count changes later.
		newcount = new UserDataUtil(context).getMessageCount().getMineMessageCount();
	}

    @Override
    protected void convert(CommonViewHolder commonViewHolder, MessageModel bean) {
    	// Decodes twice: the first pass turns escaped text such as &lt;b&gt; into the markup <b>,
    	// and the second renders that markup.
    	commonViewHolder.setText(R.id.messagecontent_tv, Html.fromHtml(Html.fromHtml(bean.getMessageContent()).toString()))
    	 .setText(R.id.messagetime,TimeFormatUtil.FormatTime(bean.getMessageTime()));
    	//控制是否显示最新消息
    	TextView new_tv = commonViewHolder.getChildView(R.id.new_tv_item_mymessage);
    	// Compares the new count with the inherited currentPosition; with newcount 3, rows whose
    	// position is 0, 1 or 2 show the marker.
    	if(newcount>currentPosition){
    		new_tv.setVisibility(View.VISIBLE);
    	}else{
    		new_tv.setVisibility(View.GONE);
    	}
    }
}
