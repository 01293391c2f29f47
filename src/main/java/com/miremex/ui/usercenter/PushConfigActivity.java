/*
 * Binds four switches and a quiet-hours row to settings held by PushUtil. Each switch starts from
 * its stored state and then reports changes to onCheckedChanged. That method stores the new value
 * and re-applies the notification style through applyStyle. The main push switch instead turns
 * tags on through initTag, or clears the alias and tags, and it skips the style step. The
 * quiet-hours row asks for a start hour and then an end hour in two dialogs, stores each as it is
 * picked, then refreshes the label and applies the style.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.push.PushUtil;

import java.util.LinkedHashSet;

/**
 * 设置: push notifications on/off, sound, vibration, night quiet hours, and the push subscription
 * screen. Every change is stored in PushUtil and applied to JPush at once.
 */
public class PushConfigActivity extends BackBnBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private PushUtil pushUtil;
    private TextView quietTime_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_push_config);
        setTitle("设置");
        pushUtil = new PushUtil(this);
        initSwitch(R.id.push_sw_push_config, pushUtil.getPushSwitchState());
        initSwitch(R.id.sound_sw_push_config, pushUtil.getPushSoundState());
        initSwitch(R.id.vibration_sw_push_config, pushUtil.getPushVirbrationState());
        initSwitch(R.id.quiet_sw_push_config, pushUtil.getPushQuietTimeSwitchState());
        quietTime_tv = (TextView) findViewById(R.id.quiettime_tv_push_config);
        showQuietTime();
        quietTime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickQuietTime();
            }
        });
        findViewById(R.id.sub_tv_push_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showPushSubActivity(PushConfigActivity.this);
            }
        });
    }

    private void initSwitch(int id, boolean checked) {
        Switch s = (Switch) findViewById(id);
        // The state is set before the listener is attached, so restoring the stored value does not
        // call onCheckedChanged and write it back.
        s.setChecked(checked);
        s.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.push_sw_push_config:
                if (isChecked) {
                    // The tag callback stores the switch as on once JPush accepts the tags.
                    pushUtil.initTag();
                } else {
                    // The off state is stored first; the empty alias and empty tag set are then
                    // sent to JPush, with no callback to report the result.
                    pushUtil.setPushSwitchState(false);
                    JPushInterface.setAliasAndTags(this, "", new LinkedHashSet<String>(), null);
                }
                // Returns instead of breaking, so the push switch never reaches applyStyle.
                return;
            case R.id.sound_sw_push_config:
                pushUtil.setPushSoundState(isChecked);
                break;
            case R.id.vibration_sw_push_config:
                pushUtil.setPushVirbrationState(isChecked);
                break;
            case R.id.quiet_sw_push_config:
                pushUtil.setPushQuietTimeSwitchState(isChecked);
                break;
        }
        // Reached by the sound, vibration and quiet switches, and by any other ID, after the new
        // state is stored.
        applyStyle();
    }

    /**
     * setStyleBasic sets the stored quiet hours, or clears them while quiet hours are switched off.
     */
    private void applyStyle() {
        pushUtil.setStyleBasic(this);
    }

    private void showQuietTime() {
        // Hours are shown as stored; for example, start 22 and end 8 read as 22:00 - 8:00.
        quietTime_tv.setText("免打扰时段  " + pushUtil.getQuietStartTime() + ":00 - " + pushUtil.getQuietEndTime() + ":00");
    }

    /**
     * Asks for the start hour, then the end hour.
     */
    private void pickQuietTime() {
        // Entry i reads i:00, so the picked index is the hour itself, from 0 to 23.
        final String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + ":00";
        }
        new AlertDialog.Builder(this).setTitle("开始时间").setItems(hours, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int start) {
                // Stored before the end dialog opens; if that dialog is dismissed without a pick,
                // the label and style stay as they were while the new start hour stays stored.
                pushUtil.setQuietStartTime(start);
                new AlertDialog.Builder(PushConfigActivity.this).setTitle("结束时间").setItems(hours, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int end) {
                        pushUtil.setQuietEndTime(end);
                        showQuietTime();
                        applyStyle();
                    }
                }).show();
            }
        }).show();
    }
}
