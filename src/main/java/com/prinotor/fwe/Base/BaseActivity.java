/*
 * Serves as the base for full-screen screens that carry a toolbar showing the clock and the
 * battery level. onCreate sets the subclass layout and registers with the default EventBus. It
 * also registers a BroadCastRec for time-tick and battery broadcasts, binds the toolbar views,
 * then calls initData and initView. eventProcess receives Intents posted on EventBus on the main
 * thread and updates the toolbar. onDestroy undoes both registrations.
 */
package com.prinotor.fwe.Base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.fwe.BroadCastRec;
import com.prinotor.fwe.R;
import com.prinotor.fwe.Tool;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    private BroadCastRec broadCastRec;

    public TextView mToolbarTime;
    public ImageView mImgToolBarBattery;
    public TextView mToolbarBattery;
    public ImageView mToolbarBlueTooth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from initLayout must contain the four toolbar ids, because bindView below
        // uses mToolbarTime straight away.
        setContentView(initLayout());
        // EventBus throws if the same subscriber registers twice, so the guard keeps onCreate safe
        // to reach with an existing registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initReg();
        // The toolbar is bound before initData and initView, so subclasses can use the toolbar
        // fields in both.
        bindView();
        initData();
        initView();
    }

    // 绑定工具栏的控件
    public void bindView(){
        mImgToolBarBattery = findViewById(R.id.imgToolBarBattery);
        mToolbarBattery = findViewById(R.id.toolbarBattery);
        mToolbarBlueTooth = findViewById(R.id.toolbarBlueTooth);
        mToolbarTime = findViewById(R.id.toolbarTime);
        //首次绑定设置为当前时间
        mToolbarTime.setText(Tool.getSysTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Releases the receiver that initReg registered in onCreate.
        unregisterReceiver(broadCastRec);
    }

    // 全屏化
    protected void onResume() {
        super.onResume();
        //设置全屏 这个必须要写，其他继承此类的Acitity就不需要加了。
        Tool.enterFullScreenMode(this);
    }

    /**
     * A String extra goes through the String overload, so the target can read it with
     * getStringExtra("extra"). Any other Serializable goes under the same key, and a null extra
     * adds nothing.
     */
    protected void jumpTo(@NonNull Class<? extends Activity> act, @Nullable Serializable extra) {
        Intent intent = new Intent(BaseActivity.this, act);
        if (extra != null)
            if (extra instanceof String)
                intent.putExtra("extra", (String) extra);
            else
                intent.putExtra("extra", extra);

        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventProcess(Intent intent) {
        // Time ticks carry their text under "time". Battery intents use EXTRA_LEVEL, which
        // defaults to 0 if absent.
        switch (intent.getAction()) {
            case Intent.ACTION_TIME_TICK:
                setCurrentTime(intent.getStringExtra("time"));
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                setCurrentBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0));
        }
    }

    abstract public int initLayout();

    abstract public void initData();

    abstract public void initView();

    public void setCurrentTime(String strTime){
        mToolbarTime.setText(strTime);
    }

    public void setCurrentBlueTooth(Boolean isOpen){

    }

    /**
     * Picks the icon by level. For example, 81 to 100 gives battery1, 21 to 80 gives battery2 and
     * 20 or less gives battery3, so 80 shows battery2 and 20 shows battery3.
     */
    public void setCurrentBattery(int n) {
        mToolbarBattery.setText(n+"%");
        if (n>80){
            mImgToolBarBattery.setImageResource(R.drawable.battery1);
        }else if(n>20){
            mImgToolBarBattery.setImageResource(R.drawable.battery2);
        }else {
            mImgToolBarBattery.setImageResource(R.drawable.battery3);
        }
    }

    private void initReg(){
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, as
        // here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        broadCastRec = new BroadCastRec();
        registerReceiver(broadCastRec,intentFilter);
    }
}
