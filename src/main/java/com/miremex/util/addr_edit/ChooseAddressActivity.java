/*
 * onCreate loads the region table and shows the province list; showLevel() fills the parallel
 * codes and names lists for one parent code. Each tap goes to pick(), which stores the choice in
 * the slot for the current level and then either descends or builds the result and returns to the
 * editor. Back (clickLeftbn) works out the parent of the previous level from the codes already
 * picked, so level and pickedCodes must stay in step.
 */
package com.miremex.util.addr_edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.address.UserAddressEditActivity;
import com.miremex.util.JavaUtils;
import com.miremex.util.UIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks province, city and district, level by level, from the region table in assets
 * (region_data.json: parent code -> {child code: name}, top level under "86"). A region without
 * children ends the pick early. The result goes back to the open UserAddressEditActivity
 * (onNewIntent) as "ADDR" (names joined by spaces) and "userAddressModelJson" (the codes and
 * names of an address).
 */
public class ChooseAddressActivity extends BackBnBaseActivity {

    private static final String ROOT_CODE = "86";
    /**
     * Titles indexed by level: 0 province, 1 city, 2 district.
     */
    private static final String[] LEVEL_TITLES = {"选择省份", "选择城市", "选择区县"};

    private JSONObject regions;
    /**
     * codes and names are parallel, entry i of one matching entry i of the other; the adapter
     * displays names, so both are cleared and refilled together.
     */
    private final List<String> codes = new ArrayList<String>();
    private final List<String> names = new ArrayList<String>();
    /**
     * One slot per level; slots above the current level can hold an earlier pick until pick()
     * overwrites or blanks them.
     */
    private final String[] pickedCodes = new String[3];
    private final String[] pickedNames = new String[3];
    private int level;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_address);
        try {
            // OrderedField keeps each object's keys in file order, so the lists show regions in
            // the table's order rather than hash order.
            regions = JSON.parseObject(JavaUtils.getString(getAssets().open("region_data.json")), Feature.OrderedField);
        } catch (IOException e) {
            e.printStackTrace();
            UIHelper.showToast(this, "读取地区数据失败");
            finish();
            // finish() does not end onCreate, so the return stops the list setup that would use
            // the missing regions.
            return;
        }
        listView = (ListView) findViewById(R.id.lv_choose_address);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        showLevel(0, ROOT_CODE);
    }

    private void showLevel(int level, String parentCode) {
        this.level = level;
        setTitle(LEVEL_TITLES[level]);
        codes.clear();
        names.clear();
        // pick() only descends with a code that is a key in the table, and the root "86" is the
        // top key, so this lookup finds an object.
        for (Map.Entry<String, Object> region : regions.getJSONObject(parentCode).entrySet()) {
            codes.add(region.getKey());
            names.add(region.getValue().toString());
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the top, since the new list reuses the same ListView.
        listView.setSelection(0);
    }

    private void pick(int position) {
        pickedCodes[level] = codes.get(position);
        pickedNames[level] = names.get(position);
        // Descends only below the district level and only when the picked code has its own child
        // table; a city with no entry ends the pick at level 1.
        if (level < 2 && regions.containsKey(pickedCodes[level])) {
            showLevel(level + 1, pickedCodes[level]);
            return;
        }
        // Blanks the levels not reached, so their fields are "" instead of null or a stale earlier
        // pick.
        for (int i = level + 1; i < 3; i++) {
            pickedCodes[i] = "";
            pickedNames[i] = "";
        }
        JSONObject address = new JSONObject();
        address.put("strProvinceCode", pickedCodes[0]);
        address.put("strProvinceName", pickedNames[0]);
        address.put("strCityCode", pickedCodes[1]);
        address.put("strCityName", pickedNames[1]);
        address.put("strDistrictCode", pickedCodes[2]);
        address.put("strDistrictName", pickedNames[2]);
        // Empty levels are skipped, so picks "A", "B" and "" give "A B".
        StringBuilder addr = new StringBuilder(pickedNames[0]);
        for (int i = 1; i < 3; i++) {
            if (!TextUtils.isEmpty(pickedNames[i])) {
                addr.append(" ").append(pickedNames[i]);
            }
        }
        Intent intent = new Intent(this, UserAddressEditActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back the existing editor and delivers this intent to
        // its onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ADDR", addr.toString());
        intent.putExtra("userAddressModelJson", address.toJSONString());
        startActivity(intent);
        finish();
    }

    /**
     * Back goes up one level; at the province level it closes the picker.
     */
    @Override
    public void clickLeftbn() {
        if (level == 0) {
            finish();
        } else {
            // The parent of level L-1 is the code picked at level L-2, e.g. back from districts
            // (2) lists the cities of pickedCodes[0]; back from cities (1) uses the root.
            showLevel(level - 1, level == 1 ? ROOT_CODE : pickedCodes[level - 2]);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same one-level-up path as the title bar button.
        clickLeftbn();
    }
}
