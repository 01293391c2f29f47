/*
 * A RecyclerView adapter that shows a list of KeFuBean contacts, each row showing the nickname and
 * code plus a button whose label comes from the single type (0, 1 or 2) passed to the constructor.
 * Every row in one adapter shares that type, and onCreateViewHolder ignores its viewType argument
 * because getItemViewType is not overridden. A click on the button or on the whole row passes that
 * type and the bound bean to the registered listener, if there is one.
 */
package com.miremex.ui.kefu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.miremex.bean.kefu.KeFuBean;
import com.miremex.meiyahaitao.android.R;

import java.util.List;

public class KefuListAdapter extends RecyclerView.Adapter {

    /**
     * These constants are compared with mViewType, not with RecyclerView item view types; any
     * other value leaves the button text as it was inflated from the layout.
     */
    private final int ViewType_Weixin =0;
    private final int ViewType_QQ =1;
    private final int ViewType_Phone=2;

    private List<KeFuBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Fixed for the adapter's lifetime: it picks the button label and is passed to the listener
     * for every row.
     */
    private int mViewType;
    private OnKefuListItemClickListener onKefuListItemClickListener;
    public interface OnKefuListItemClickListener{
        void onClick(int ViewType, KeFuBean keFuBean);
    }
    public void setOnKefuListItemClickListener(OnKefuListItemClickListener onKefuListItemClickListener){
        this.onKefuListItemClickListener=onKefuListItemClickListener;
    }
    /**
     * The list is held by reference, and getItemCount reads its size each time, so a null list
     * fails as soon as the RecyclerView asks for the count.
     */
    public KefuListAdapter (List<KeFuBean> datas, int viewType, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mViewType=viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_kefulist,parent,false);
        return new KefuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final KeFuBean keFuBean=mDatas.get(position);
        KefuViewHolder kefuViewHolder=(KefuViewHolder)holder;
        // Joins the two fields with a full-width colon, so nickname "A" and code "123" display as
        // "A：123".
        kefuViewHolder.contact_tv.setText(keFuBean.getStrNickName() + "："+keFuBean.getStrCode());
        switch (mViewType){
            case ViewType_Weixin:
                kefuViewHolder.open_bn.setText("复制");
                break;
            case ViewType_QQ:
                kefuViewHolder.open_bn.setText("咨询");
                break;
            case ViewType_Phone:
                kefuViewHolder.open_bn.setText("拨打");
                break;
            default:

                break;
        }
        // Both listeners are set again on every bind, so a recycled holder reports the bean for
        // its current position and not the one it was first bound to.
        kefuViewHolder.open_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickKefuItem(mViewType,keFuBean);
            }
        });
        kefuViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickKefuItem(mViewType,keFuBean);
            }
        });
    }

    /**
     * Clicks made before a listener is set are dropped without error.
     */
    private void clickKefuItem(int ViewType,KeFuBean keFuBean){
        if (onKefuListItemClickListener!=null){
            onKefuListItemClickListener.onClick(ViewType,keFuBean);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class KefuViewHolder extends RecyclerView.ViewHolder {

        private TextView contact_tv;
        private Button open_bn;

        public KefuViewHolder(View itemView) {
            super(itemView);
            contact_tv= (TextView) itemView.findViewById(R.id.contact_tv_item_kefulist);
            open_bn= (Button) itemView.findViewById(R.id.open_bn_item_kefulist);
        }
    }
}
