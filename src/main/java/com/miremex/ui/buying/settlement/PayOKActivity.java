/*
 * Shows the screen after a payment succeeds, with buttons that leave for the order list or the
 * home view and a grid of recommended items. onCreate inflates the layout, injects the views,
 * wires the click handlers and then starts two independent requests. One fills the grid with
 * recommendations. The other looks up a share coupon for the paid order and may open a coupon
 * dialog. Both network callbacks act only on success; timeouts and empty results are ignored.
 */
package com.miremex.ui.buying.settlement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyScrollGridView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.OrderSuccessShareCouponApp;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.ui.usercenter.order.OrderManagerActivity;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.net.GetOrderSuccessShareCouponApp;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PayOKActivity extends BackBnBaseActivity {

	@InjectView(R.id.btn_bill) Button btnBill;
    @InjectView(R.id.btn_main) Button btnMain;
    @InjectView(R.id.listview_payok) MyScrollGridView mlistView;
    private MultiColumnListAdapter adapter;
    private List<InfoListModel> mData;
    
    /**
     * Order id passed in by the caller; it may hold several ids separated by commas.
     */
    private String p_orderID;
    public static final String ORDERID_KEY = "orderID";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_payok);
		
		// Falls back to "0" when the extras carry no order id.
		p_orderID = getIntent().getExtras().getString(ORDERID_KEY, "0");
		
		setTitle("支付成功");
		getBackbn().setVisibility(View.GONE);
		// Injection must come after the content layout is set, or the bound views would not be
		// found; the fields are used right below.
		ButterKnife.inject(this);
		
		btnMain.setSelected(true);
		
		// Captured once here and read later when the coupon request is sent.
		final UserInfoModel userInfoModel = UserDataUtil.getInstance(PayOKActivity.this).getUserInfo();
		
		btnBill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after navigating keeps this screen out of the back stack.
				startStardard(OrderManagerActivity.class);
				PayOKActivity.this.finish();
			}
		});
		
		btnMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.gotoHomeView(PayOKActivity.this, UIHelper.RequestCode.HomeFragment);
				PayOKActivity.this.finish();
			}
		});
		
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The adapter's items are the InfoListModel objects parsed from the recommendation
				// response.
				InfoListModel info = (InfoListModel) adapterView.getAdapter().getItem(position);
				UIHelper.showInfoDetailBaseActivity(PayOKActivity.this, "", "", info.getInfoID());
			}
			
		});
		
		// Fixed query for the recommendation list, asking for 8 entries with neutral values for
		// the other filters.
		RequestParams requestParams = new RequestParams();
		requestParams.add("infoID", "0");
		requestParams.add("infoType", "0");
		requestParams.add("homeShow", "0");
		requestParams.add("mayLikeCatCount", "8");
		requestParams.add("catUrl", "");
		requestParams.add("keyword", "");
		
		appDataHelper.postStringQuery(
				requestParams, 
				appDataHelper.getUrlWithApi("MayLikeCatInfoListQueryJson"), 
				new StringDataListener() {
					
					
					@Override
					public void onQuerySuccess(String result) {
						// Only a response that passes the JSON check is parsed; the adapter and
						// grid are built fresh from that list.
						if(AppDataHelper.checkResultForJson(result)){
							mData = JSON.parseArray(result, InfoListModel.class);
							adapter = new MultiColumnListAdapter(PayOKActivity.this ,mData);
							mlistView.setAdapter(adapter);
						}
					}
					
					@Override
					public void onQueryTimeout() {
						
					}
					
					@Override
					public void onQueryEmpty() {
						
					}
					
					@Override
					public void onQueryComplete() {
						
					}
		});
		
		GetOrderSuccessShareCouponApp getOrderSuccessShareCouponApp = new GetOrderSuccessShareCouponApp(this);
		getOrderSuccessShareCouponApp.setOnRefreshListDataListener(new OnRefreshListDataListener() {
			
			@Override
			public void onRefreshListDataSuccess(Object result) {
				
				@SuppressWarnings("unchecked")
				OrderSuccessShareCouponApp orderSuccessShareCouponApp = ((ArrayList<OrderSuccessShareCouponApp>)result).get(0);
				
				// Only an isShare value of exactly 1 triggers the dialog; any other value leaves
				// the screen unchanged.
				if(orderSuccessShareCouponApp.getIsShare() == 1){
					String mainImageUrl = "file:///android_asset/hongbao.png";
					String closeImageUrl = "file:///android_asset/guanbi.png";
					
					GlobalContext globalContext = GlobalContext.getInstance();
					// The coupon is stored in the shared GlobalContext singleton before the dialog
					// opens.
					globalContext.setOrderSuccessShareCouponApp(orderSuccessShareCouponApp);
					
					UIHelper.showShareCouponDialog(PayOKActivity.this, mainImageUrl, closeImageUrl);
				}
				
			}
			
			@Override
			public void onRefreshListDataTimeOut() {
				
			}
			
			@Override
			public void onRefreshListDataEmpty() {
				
			}
		});
		
		String orderID = p_orderID;
		// Only the first id is used for the coupon lookup, e.g. "123,456" becomes "123".
		if(p_orderID.contains(",")){
			orderID = p_orderID.split(",")[0];
		}
		
		// Runs after the listener is set, so the response has a handler registered.
		getOrderSuccessShareCouponApp.getData(userInfoModel.getUserID(), orderID);
	}
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home view rather than the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.gotoHomeView(PayOKActivity.this, UIHelper.RequestCode.HomeFragment);
		}
		// Returns false for every key, so the event is reported as not consumed.
		return false;
	}
}
