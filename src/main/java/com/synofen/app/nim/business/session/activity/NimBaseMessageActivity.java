/*
 * Base activity for chat screens; subclasses supply the message fragment, their own view setup and
 * whether to use the proximity sensor. initViews runs nimInitViews, places the fragment in its
 * container and keeps it in messageFragment. That field then receives activity results and gets
 * the first chance at back presses. When the sensor is enabled, a proximity listener is registered
 * on resume and removed on pause, switching audio to the earpiece when something is close.
 * getResources also pins the font scale to 1.
 */
package com.synofen.app.nim.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentTransaction;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.nim.business.preference.UserPreferences;
import com.synofen.app.nim.business.session.audio.MessageAudioControl;
import com.synofen.app.nim.business.session.fragment.MessageFragment;
import com.synofen.app.nim.common.util.sys.ReflectionUtil;

/**
 * 聊天界面基类
 */

public abstract class NimBaseMessageActivity extends BaseActivity {

    // fragment
    public MessageFragment messageFragment;

    /**
     * Set only by initSensor. proximitySensor stays null when enableSensor is false or no
     * proximity sensor exists, and onResume/onPause then skip registration.
     */
    public SensorManager sensorManager;
    public Sensor proximitySensor;

    abstract public MessageFragment fragment();

    abstract public void nimInitViews();

    abstract public boolean enableSensor();

    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        //系统字体大小不影响APP字体大小
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;

    }

    @Override
    public void initViews() {
        // fragment() is called only after nimInitViews has run.
        nimInitViews();
        // 添加聊天fragment
        messageFragment = switchContent(fragment());

        if (enableSensor()) {
            initSensor();
        }
    }

    public MessageFragment switchContent(MessageFragment fragment) {
        return switchContent(fragment, false);
    }

    public MessageFragment switchContent(MessageFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment sits in the view whose id getContainerId returns.
        transaction.replace(fragment.getContainerId(), fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        // commitAllowingStateLoss lets the switch go through after state is saved. Any exception
        // is swallowed and the fragment is still returned and stored.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

        return fragment;
    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        // Calls FragmentManager's noteStateNotSaved by name to clear its saved-state flag before
        // super.onBackPressed pops the back stack.
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 有些聊天界面需要处理back事件
    @Override
    public void onBackPressed() {
        // The fragment returning true consumes the press; otherwise the default back handling
        // runs.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            invokeFragmentManagerNoteStateNotSaved();
            super.onBackPressed();
        }
    }

    /**
     * Runs only between onResume and onPause, registered with SENSOR_DELAY_NORMAL.
     */
    public SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading of exactly 0 is treated as near and forces earpiece playback. Any other
            // value restores the user's saved earpiece preference.
            if (0 == event.values[0]) {
                MessageAudioControl.getInstance(NimBaseMessageActivity.this).setEarPhoneModeEnable(true);
            } else {
                MessageAudioControl.getInstance(NimBaseMessageActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service, sensorManager stays null and the sensor code is skipped
        // entirely.
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(sensorEventListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
