/*
 * Lists the user's shipping addresses, either for managing them or for picking one, chosen by the
 * ISEDITMODE extra (true when absent). onRefresh posts UserAddressListQuery and passes the result
 * to setData. setData builds the adapter once, wires its default, edit and delete callbacks to
 * doChange or to UserAddressEditActivity, and on later calls only refills the same list. Any
 * return from that editor triggers another refresh. In pick mode, a row tap or confirming after
 * setting a default finishes with ADDRESS_RESPONSE_CODE and the model under "UserAddressModel".
 * Leaving by the back button or key returns ADDRESS_REQUEST_CODE with the model matching the
 * incoming ADDRESSNUM, when that number is not 0.
 */
package com.miremex.ui.usercenter.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.adapter.UserAddressAdapter;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 用户收货地址列表界面
 *
 * 需要传值isEditMode以判断这个activity做什么用：
 *      true：编辑地址
 *      false：选择收货地址并返回给调用者
 */
public class UserAddressListActivity extends BackBnBaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Also used as the result code in clickLeftbn, so a caller sees 512 when the user backs out
     * and 515 (ADDRESS_RESPONSE_CODE) when an address was picked.
     */
    public static final int ADDRESS_REQUEST_CODE = 512; //标记地址列表界面的请求码
    public static final int ADDRESS_RESPONSE_CODE = 515; // 标记地址列表界面的响应码
    /**
     * onActivityResult refreshes the list whenever a result arrives for this request code,
     * whatever result code the editor set.
     */
    public static final int ADDRESSEDIT_REQUEST_CODE = 513; //标记地址编辑界面的请求码
    public static final String ISEDITMODE = "isEditMode";//标注当前界面状态的key :  是选择地址还是普通编辑地址

    /**
     * A value of 0 means nothing was passed in as currently selected; clickLeftbn then sets no
     * result.
     */
    public static final String ADDRESSNUM = "addressNum";//传递地址id的key


    private UserInfoModel userInfoModel;
    /**
     * This list is shared with the adapter. It stays null until the first successful load, after
     * which setData clears and refills this same instance so the adapter keeps seeing it.
     */
    private ArrayList<UserAddressModel> infoList; //地址list
    private UserAddressAdapter addressAdapter;
    /**
     * Assigned only from the intent in onCreate and handed to the adapter when it is first built,
     * so it stays fixed for the life of this screen.
     */
    private int currentAddressNum; //当前地址栏的地址编号

    private MyListView listView;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private boolean isEditMode = true;  //判断是不是编辑状态 true == 编辑
    /**
     * Holds the tapped position so the asynchronous delete callback in showItemDialog knows which
     * row to remove.
     */
    private int selectPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_address);

        changeBarTheme(RED);
        // The loading bar stays up until the first refresh calls onComplete.
        showLoadingBar();

        /**
         * 获取intent传来的值
         */
        //如果传来的是true则是编辑模式
         isEditMode = getIntent().getBooleanExtra(ISEDITMODE,true);

        //获取当前选择地址的编号
        currentAddressNum = getIntent().getIntExtra(ADDRESSNUM, 0);

        // The user id and app password from this model are sent with every request on this screen.
        userInfoModel = appUtil.getUserinfo();
        if (isEditMode) {
            setTitle("地址管理");
        } else {
            setTitle("选择地址");
        }
        setRightbnTitleAndImage("新增",0);

        // Views must be found before setListener and onRefresh, since both use listView and
        // swipeRefreshLayout.
        initViewID();
        setListener();

        onRefresh();//去到网络拿地址
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retries the same list request after the network-error view's button is pressed.
        onRefresh();
    }


    /**
     * 点击左按钮的时候 要携带当前选择的地址栏的model
     */
    @Override
    public void clickLeftbn() {
        if(currentAddressNum != 0){
            // Not null here, because a non-zero currentAddressNum could only have been read from
            // this intent's extras.
            Bundle b = getIntent().getExtras();
            //找出当前选择的地址
            if (infoList != null) {
                // If no row matches, for example after that address was deleted, no model is
                // added, and the returned intent carries only the extras it arrived with.
                for (UserAddressModel userAddressModel:infoList) {
                    if (userAddressModel.getiAddressNumber() == currentAddressNum){
                        b.putSerializable("UserAddressModel", userAddressModel);
                    }
                }
            }
            getIntent().putExtras(b);
            //设置返回结果
            setResult(ADDRESS_REQUEST_CODE,getIntent());
        }
        super.clickLeftbn();
    }

    /**
     * 点击右边新增
     */
    @Override
    public void clickRightbn() {
        super.clickRightbn();

        Intent i = new Intent();
        i.setClass(this, UserAddressEditActivity.class);
        // false tells the editor to create a new address; the edit paths pass true together with
        // the model.
        i.putExtra("isUpDate", false);  //标志着编辑界面是用来 修改 还是新增地址的
        startActivityForResult(i, ADDRESSEDIT_REQUEST_CODE);

    }

    @Override
    public void clickEmptyBn() {
        super.clickEmptyBn();
        // The empty view's add-address button leads to the same editor as the title-bar "新增"
        // button.
        clickRightbn();
    }

    private void initViewID() {
        listView = (MyListView) findViewById(R.id.address_lv_useraddress);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_useradderss);
        listView.setCanLoadMore(false); //加载更多的禁止
    }


    /**
     * 设置地址列表的数据源
     * @param userAddressModelArrayList 数据源传进来
     */
    private void setData(ArrayList<UserAddressModel> userAddressModelArrayList){

        //若适配器为空，则适配器放数据，并绑定适配器
        if (addressAdapter == null) {
            // On the first call the list, the adapter and its callbacks are created once; later
            // calls go to the else branch and never re-wire the listener.
            infoList = new ArrayList<>();
            infoList.addAll(userAddressModelArrayList);
            addressAdapter = new UserAddressAdapter(getApplicationContext(), infoList, currentAddressNum);
            listView.setAdapter(addressAdapter);
            addressAdapter.setUserAddressMenuClickListener(new UserAddressAdapter.UserAddressMenuClickListener() {
                @Override
                public void setDefault(UserAddressModel userAddressModel) {
                    // Setting a default posts at once with no confirmation, while delete goes
                    // through the dialog below first.
                    doChange(userAddressModel,"UserAddressSetDefault");
                }
                @Override
                public void delete(final UserAddressModel userAddressModel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserAddressListActivity.this);//弹出提示框，防止误删
                    builder.setTitle("");
                    builder.setMessage("确定删除地址？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            doChange(userAddressModel,"UserAddressDelete");//真正执行删除地址的地方
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                @Override
                public void edit(final UserAddressModel userAddressModel) {

                    //编辑地址
                    Intent intent = new Intent();
                    intent.setClass(UserAddressListActivity.this, UserAddressEditActivity.class);
                    intent.putExtra("isUpDate", true);
                    Bundle b = new Bundle();
                    b.putSerializable("UserAddressModel", userAddressModel);
                    intent.putExtras(b);
                    startActivityForResult(intent, ADDRESSEDIT_REQUEST_CODE);//去跳转
                }

            });
        } else {
            infoList.clear();
            infoList.addAll(userAddressModelArrayList);
            // The rows are refilled in place, so the adapter, which holds this same list, only
            // needs notifyDataSetChanged.
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置默认地址成功后，在选择地址模式下询问是否将其作为收货地址返回
     */
    public void showConfrimDialog(final UserAddressModel userAddressModel) {

            //选择地址模式
             if (!isEditMode) {
                 // Runs only in pick mode; in edit mode a successful set-default just refreshes.
                 // The intent built inside is never started; it only carries the model back to the
                 // caller with code 515.
                 UIHelper.showAlertDialog(this, "提示", "是否选择默认地址作为收货地址?", "确定",
                         new UIHelper.OnAlertDialogClickListener() {
                             @Override
                             public void PositiveButtonClick() {
                                 //返回时携带选中的地址
                                 Intent intent = new Intent();
                                 intent.setClass(UserAddressListActivity.this, UserAddressEditActivity.class);
                                 intent.putExtra("isUpDate", true);
                                 Bundle b = new Bundle();
                                 b.putSerializable("UserAddressModel", userAddressModel);
                                 intent.putExtras(b);
                                 setResult(ADDRESS_RESPONSE_CODE, intent);//地址响应码
                                 finish();
                             }

                             @Override
                             public void NegativeButtonClick() {

                             }

                             @Override
                             public void Cancel() {

                             }

                             @Override
                             public void NeutralButtonClick() {

                             }
                         });
             }
    }

    /**
     * 请求网络设置默认地址或删除地址
     * @param Api Api==UserAddressSetDefault：设置默认地址；Api==UserAddressDelete：删除地址
     * @param userAddressModel 模型内容：包括地址的详细信息
     */
    private void doChange(UserAddressModel userAddressModel,final String Api) {
        // Shared by set-default and delete: Api names the endpoint, and the address number
        // identifies which address to change.
        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iAddressNumber", "" + userAddressModel.getiAddressNumber());
        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi(Api), new StringDataListener() {
            @Override
            public void onQuerySuccess(String result) {

                // Any success response reloads the whole list from the server; the response text
                // is not checked here.
                UserAddressListActivity.this.onRefresh();       //刷新地址列表

                // Only the set-default path goes on to the pick-mode confirmation; a delete just
                // refreshes.
                if(Api.equals("UserAddressSetDefault")){
                    //在设置地址的时候特有的东西
                    showConfrimDialog(userAddressModel);
                }
            }

            @Override
            public void onQueryTimeout() {
                // Timeouts and empty responses only show a toast and leave the list as it was.
                UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
            }

            @Override
            public void onQueryEmpty() {
                UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
            }

            @Override
            public void onQueryComplete() {

            }
        });
    }

    //点击事件
    private void setListener (){
        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                UserAddressModel userAddressModel = infoList.get(position);

                //编辑地址
                Intent intent = new Intent();
                intent.setClass(UserAddressListActivity.this, UserAddressEditActivity.class);
                intent.putExtra("isUpDate", true);
                Bundle b = new Bundle();
                b.putSerializable("UserAddressModel", userAddressModel);
                intent.putExtras(b);
                // In edit mode a tap opens the editor for that address; in pick mode the same
                // intent is returned as the result with code 515 and the screen closes.
                if (isEditMode) {
                    startActivityForResult(intent, ADDRESSEDIT_REQUEST_CODE);
                } else {
                    setResult(ADDRESS_RESPONSE_CODE, intent);
                    finish();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning true consumes the long press, so it does nothing and does not also
                // count as a tap.
                return true;
            }
        });

    }

    @Override
    public void onRefresh() {

        DebugUtil.i("onRefresh");
        // Shows the pull-to-refresh spinner even for the first load or a programmatic refresh;
        // onComplete hides it.
        swipeRefreshLayout.setRefreshing(true);

        RequestParams params = new RequestParams();
        params.add("p_iUserID", ""+userInfoModel.getiUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());

        appDataHelper.postListQuery(params, appDataHelper.getUrlWithApi("UserAddressListQuery"), UserAddressModel.class, true, new InfoListDataListener() {
            @Override
            public void onRefreshSuccess(Object infoList) {
                // setData expects an ArrayList of UserAddressModel, so the result object is cast
                // on that assumption.
                setData((ArrayList<UserAddressModel>) infoList);
                DebugUtil.i("UserAddressListActivity", "REFRESHSUCCESS" + UserAddressListActivity.this.infoList.size());
            }

            @Override
            public void onRefreshTimeout() {
                // The full error view replaces the screen only when no addresses have been shown
                // yet; otherwise the old list stays and only the toast appears.
                if(UserAddressListActivity.this.infoList == null|| UserAddressListActivity.this.infoList.size() == 0){
                    showNetErrorView();
                }
                UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
            }

            @Override
            public void onRefreshNoMore() {
                // An empty result shows the empty view, whose button goes through clickEmptyBn to
                // the add screen.
                showEmptyViewWithBn("您还没有收货地址哦", "添加地址", R.drawable.icon_noaddress);
            }

            @Override
            public void onLoadMoreSuccess(Object infoList) {

            }

            @Override
            public void onLoadMoreTimeout() {

            }

            @Override
            public void onLoadMoreNoMore() {

            }

            @Override
            public void onComplete() {
                // Each request ends here, whatever its outcome, clearing the spinner, the empty
                // view and the loading bar.
                swipeRefreshLayout.setRefreshing(false);
                hideEmptyView();
                hideLoadingBar();
            }
        });

    }

    //弹出带"删除"选项的对话框，点击后在网络删除该地址
    public void showItemDialog(final int position) {
        // Uses the framework AlertDialog, unlike the support-library dialog used for the adapter's
        // delete confirmation.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        String[] items = new String[1];
        items[0] = "删除";
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored in a field because the network callback runs later and removes the row by
                // this index.
                selectPosition = position;

                UserAddressModel userAddressModel = infoList.get(position);

                //执行删除，点击删除会在网络删除
                    RequestParams params = new RequestParams();
                    params.add("p_iUserID", "" + userInfoModel.getiUserID());
                    params.add("p_strPwd", userInfoModel.getStrAPPPwd());
                    params.add("p_iAddressNumber", "" + userAddressModel.getiAddressNumber());

                    appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("UserAddressDelete"), new StringDataListener() {
                        @Override
                        public void onQuerySuccess(String result) {
                            // Boolean.parseBoolean accepts only "true", ignoring case, so the row
                            // is removed only then; any other text leaves the list as it was and
                            // just rebinds it.
                            if (Boolean.parseBoolean(result)) {
                                infoList.remove(selectPosition);
                                addressAdapter.notifyDataSetChanged();
                                UIHelper.showToast(getApplicationContext(), "删除成功");
                                if (infoList.size() == 0) {
                                    showEmptyViewWithBn("您还没有收货地址哦", "添加地址", R.drawable.icon_noaddress);
                                }
                            } else {
                                addressAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onQueryTimeout() {
                            UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        }

                        @Override
                        public void onQueryEmpty() {
                            UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        }

                        @Override
                        public void onQueryComplete() {
                        }
                    });

                // The dialog closes straight after the request is posted, without waiting for the
                // server's answer.
                dialog.cancel();
            }
        });

        builder.create().show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtil.i("onActivityResult:" + resultCode);
         // The result code is ignored, so even a cancelled edit reloads the list.
         if(requestCode == ADDRESSEDIT_REQUEST_CODE){
            onRefresh();
        }

    }


    //按返回键时同样携带当前选择的地址返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs the same result-setting path as the title-bar back button, then hands the key
            // to the default handling.
            clickLeftbn();
        }
        return super.onKeyDown(keyCode, event);
    }
}
