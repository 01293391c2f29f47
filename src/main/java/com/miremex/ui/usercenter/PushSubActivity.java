/*
 * Shows the fixed topics as a multiple-choice list and checks the ones already in PushUtil's tag
 * set. Opening the screen clears the first-time flag at once, whether or not the user saves.
 * Saving collects the checked topics in list order, passes them to applyPushTag, calls initTag,
 * and closes the screen.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.push.PushUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push subscription: the topics the user wants notifications for. "保存" stores them as push tags
 * and applies them to JPush. Shown once by itself on the first start.
 */
public class PushSubActivity extends BackBnBaseActivity {

    private static final String[] TOPICS = {"母婴", "美妆个护", "服饰鞋包", "数码家电", "食品保健", "家居生活", "运动户外", "手表首饰"};

    private PushUtil pushUtil;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_push_sub);
        setTitle("推送订阅");
        setRightbnTitleAndImage("保存", 0);
        pushUtil = new PushUtil(this);
        pushUtil.setIsFirstTime(false);
        listView = (ListView) findViewById(R.id.lv_push_sub);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, TOPICS));
        Set<String> tags = pushUtil.getPushTagSet();
        // List rows and TOPICS share indices because the adapter is built from TOPICS itself.
        for (int i = 0; i < TOPICS.length; i++) {
            listView.setItemChecked(i, tags.contains(TOPICS[i]));
        }
    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        // LinkedHashSet keeps the topics in list order; if nothing is checked, an empty set is
        // applied.
        Set<String> tags = new LinkedHashSet<String>();
        for (int i = 0; i < TOPICS.length; i++) {
            if (listView.isItemChecked(i)) {
                tags.add(TOPICS[i]);
            }
        }
        pushUtil.applyPushTag(tags);
        pushUtil.initTag();
        UIHelper.showToast(this, "订阅已保存");
        finish();
    }
}
