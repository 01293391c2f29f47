/*
 * Binds each shipping-address record to one list row. It masks the ID-card number, fills in
 * contact, phone and the joined province, city, district and street text, and shows the default or
 * non-default icon. The row whose address number equals currentAddressNum gets the selected mark,
 * and its delete control is hidden. Taps on the default, edit and delete areas are passed to the
 * listener set through setUserAddressMenuClickListener, and do nothing while no listener is set.
 * The two-argument constructor leaves currentAddressNum at 0.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.ArrayList;

/**
 * 用户地址适配器
 */

public class UserAddressAdapter extends BaseCommonAdapter<UserAddressModel> {

    /**
     * The click handlers read this field when a tap happens, not when the row is bound, so a
     * listener set after the list is shown still receives taps.
     */
    public UserAddressMenuClickListener userAddressMenuClickListener = null;

    /**
     * Compared with each model's getiAddressNumber() to decide which row is shown as the selected
     * address.
     */
    private int currentAddressNum;
    public UserAddressAdapter(Context context, ArrayList<UserAddressModel> list) {
        super(context, list, R.layout.item_useraddress);
    }

    public UserAddressAdapter(Context context, ArrayList<UserAddressModel> list, int currentAddressNum) {
        super(context, list, R.layout.item_useraddress);
        this.currentAddressNum = currentAddressNum;
    }

    public void setUserAddressMenuClickListener(UserAddressMenuClickListener userAddressMenuClickListener) {
        this.userAddressMenuClickListener = userAddressMenuClickListener;
    }

    /**
     * Each callback receives the whole model of the tapped row, so the receiver can read the
     * address number and every other field from it.
     */
    public interface  UserAddressMenuClickListener{
        public void setDefault(UserAddressModel userAddressModel);
        public void edit(UserAddressModel userAddressModel);
        public void delete(UserAddressModel userAddressModel);
    }
    @Override
    protected void convert(CommonViewHolder commonViewHolder, final UserAddressModel userAddressModel) {

        //获得身份证号码
        String idcardNum = userAddressModel.getStrIDCardNumber();

        //如果身份证合法：截取4~14位转换为**
        if (idcardNum.length() >= 15){
            // Numbers of 15 or more characters have the ten-character run found at index 4 to 13
            // swapped, by text match, for ten asterisks, so an 18-character number normally keeps
            // its first four and last four characters visible; shorter values are shown unmasked.
            idcardNum = idcardNum.replace(idcardNum.substring(4, 14),"**********");
        }
        //绑定各个视图的值
        commonViewHolder
                .setText(R.id.contact_tv_useraddresslist, userAddressModel.getStrContacts())
                .setText(R.id.idcardnum_tv_useraddresslist, idcardNum)
                .setText(R.id.mobile_tv_useraddresslist, userAddressModel.getStrMobilePhone())
                .setText(R.id.address_tv_useraddresslist, userAddressModel.getStrProvinceName() + userAddressModel.getStrCityName()
                        + userAddressModel.getStrDistrictName() + userAddressModel.getStrAddress());

        //设置默认地址按钮
        LinearLayout default_layout = commonViewHolder.getChildView(R.id.default_address_layout_useraddress);
        LinearLayout delete_layout = commonViewHolder.getChildView(R.id.delete_layout_useraddress);
        LinearLayout edit_layout = commonViewHolder.getChildView(R.id.edit_layout_useraddress);
        ImageView selected_iv = commonViewHolder.getChildView(R.id.useraddress_selected_iv);
        TextView idNumErr_tv =  commonViewHolder.getChildView(R.id.idnum_err_tv);

        //判断切换的地址栏是否是选择要确定收货物的地址：如果是隐藏，删除键
        if(userAddressModel.getiAddressNumber() == currentAddressNum){
            // The selected row shows the check image and hides its delete area, so the address
            // currently chosen cannot be deleted from this row; every other row gets the opposite,
            // which also resets recycled rows.
            selected_iv.setVisibility(View.VISIBLE);
            delete_layout.setVisibility(View.GONE);
        }
        else {
            selected_iv.setVisibility(View.GONE);
            delete_layout.setVisibility(View.VISIBLE);
        }

        //判断该地址是否设为默认
        ImageView default_iv = commonViewHolder.getChildView(R.id.default_address_iv_useraddress);
        // Only the value 1 shows the default icon; any other value, including 0, shows the
        // non-default icon.
        if(userAddressModel.getiIsDefault() == 1){
            default_iv.setImageResource(R.drawable.useraddress_default);
        }
        else {
            default_iv.setImageResource(R.drawable.useraddress_undefault);
        }
        UIHelper.expandViewTouchDelegate(default_layout, 50, 50, 10, 10);

        //绑定默认按钮的点击事件。传递参数的是整个userAddressModel
        default_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is captured as a final parameter and the listeners are set again on
                // every bind, so a reused row view always reports the model it currently shows.
                if(userAddressMenuClickListener != null){
                    userAddressMenuClickListener.setDefault(userAddressModel);
                }
            }
        });

        //绑定编辑按钮的点击事件。传递参数的是整个userAddressModel
        edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userAddressMenuClickListener != null){
                    userAddressMenuClickListener.edit(userAddressModel);
                }
            }
        });

        //绑定删除按钮的点击事件。传递参数的是整个userAddressModel
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userAddressMenuClickListener != null){
                    userAddressMenuClickListener.delete(userAddressModel);
                }
            }
        });
    }
}
