/*
 * Builds one chip view per tag for a flow layout. Each chip shows the tag's full name followed by
 * " ×", and a click on it passes the chip's position and tag to the listener registered through
 * setOnItemClickListener, which decides what to do with them. Without a listener, clicks do
 * nothing.
 */
package com.miremex.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.view.flowlayout.FlowLayout;
import com.miremex.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索输入框内的标签（流式排列），点击标签即移除
 */
public class SearchResultTagAdapter extends TagAdapter<HotTagGroupBean> {

    public interface OnItemClickListener {
        void onItemClick(int position, HotTagGroupBean hotTagGroupBean);
    }

    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called; it is read at click time, so it can be set or
     * replaced after the chips are built.
     */
    private OnItemClickListener onItemClickListener;

    public SearchResultTagAdapter(Context context, List<HotTagGroupBean> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public View getView(FlowLayout parent, final int position, final HotTagGroupBean hotTagGroupBean) {
        // attachToRoot is false because the FlowLayout adds the returned view itself; the layout's
        // root must be a TextView or this cast fails.
        TextView tag_tv = (TextView) inflater.inflate(R.layout.item_search_keyword_tag, parent, false);
        tag_tv.setText(hotTagGroupBean.getStrFullTagName() + " ×");
        tag_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the adapter index captured when this chip was built.
                    onItemClickListener.onItemClick(position, hotTagGroupBean);
                }
            }
        });
        return tag_tv;
    }
}
