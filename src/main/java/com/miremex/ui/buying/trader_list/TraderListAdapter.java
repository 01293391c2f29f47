/*
 * Lists candidate traders with single selection. Each row shows the trader's fee and a total built
 * from TraderSelectActivity's selected tag price, commodity count and currency. Both a radio click
 * and the page's own notifyDataSetChanged go through the override, which reports each selected
 * trader to the listener. That way a preselected trader and a user's choice reach the page the
 * same way.
 */
package com.miremex.ui.buying.trader_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.nfts.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * 代购商家列表：单选，选中后把该商家的代购费和合计（商品价×数量 + 本土运费 + 代购费）回报给页面
 */
public class TraderListAdapter extends BaseAdapter {

    private TraderSelectActivity mActivity;
    private List<TraderBean> mData;
    private OnTraderSelectedListener onTraderSelectedListener;
    private LayoutInflater inflater;

    public TraderListAdapter(TraderSelectActivity activity, List<TraderBean> list, OnTraderSelectedListener listener) {
        mActivity = activity;
        mData = list;
        onTraderSelectedListener = listener;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TraderBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The page pre-selects a trader and then notifies, so the selected one is reported here too.
     */
    @Override
    public void notifyDataSetChanged() {
        // Redraws first, then reports each bean marked selected in list order; with none selected,
        // nothing is reported.
        super.notifyDataSetChanged();
        for (TraderBean traderBean : mData) {
            if (traderBean.isIsSelected()) {
                report(traderBean);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trader_list, parent, false);
        }
        final TraderBean traderBean = mData.get(position);
        ImageView logo_iv = (ImageView) convertView.findViewById(R.id.logo_iv_item_trader_list);
        TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv_item_trader_list);
        TextView fee_tv = (TextView) convertView.findViewById(R.id.fee_tv_item_trader_list);
        TextView total_tv = (TextView) convertView.findViewById(R.id.total_tv_item_trader_list);
        RadioButton select_rb = (RadioButton) convertView.findViewById(R.id.select_rb_item_trader_list);
        View detail_tv = convertView.findViewById(R.id.detail_tv_item_trader_list);

        ImageLoader.getImageLoader(mActivity).loadImage(traderBean.getLogo(), logo_iv);
        name_tv.setText(traderBean.getTraderName());
        // The currency is looked up from the activity's current currency on every row bind.
        String currencyName = CurrencyDaoImpl.getInstance(mActivity).getCurrencyName("" + mActivity.getiCurrency());
        fee_tv.setText("代购费：" + currencyName + " " + getPurchasingFee(traderBean));
        total_tv.setText("合计：" + currencyName + " " + getTotalPrice(traderBean));
        select_rb.setChecked(traderBean.isIsSelected());
        select_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TraderBean bean : mData) {
                    // Compares by reference, so only the clicked bean stays selected even if two
                    // beans hold equal data.
                    bean.setIsSelected(bean == traderBean);
                }
                notifyDataSetChanged();
            }
        });
        detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onGotoTraderDetail(position);
            }
        });
        return convertView;
    }

    private void report(TraderBean traderBean) {
        if (onTraderSelectedListener != null) {
            // The flag is always true, and the fee is passed as a float of its value already
            // rounded to two places.
            onTraderSelectedListener.onMerchantSelectChanged(getPurchasingFee(traderBean).floatValue(), true,
                    getTotalPrice(traderBean), traderBean.getTraderID());
        }
    }

    private BigDecimal getPurchasingFee(TraderBean traderBean) {
        BigDecimal fee = traderBean.getDecPurchasingFee();
        // A missing fee counts as zero; for example, 2.345 becomes 2.35 and null becomes 0.00.
        return (fee == null ? BigDecimal.ZERO : fee).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private BigDecimal getTotalPrice(TraderBean traderBean) {
        BigDecimal count = new BigDecimal(mActivity.getCommodityCount());
        // The total is price times count, plus the tag's fee, plus the rounded purchasing fee. For
        // example, 19.90 × 3 + 5.00 + 2.35 = 67.05. The activity's selected tag and its price and
        // fee must be non-null.
        return mActivity.getTagBeanSelected().getDecTagPrice().multiply(count)
                .add(mActivity.getTagBeanSelected().getDecFremdnessFee())
                .add(getPurchasingFee(traderBean))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
