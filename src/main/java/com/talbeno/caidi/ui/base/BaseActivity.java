/*
 * Gives each activity a numeric id, saves it across recreation, and uses it as the key to a static
 * map of injection components, so a configuration change reuses the same component. onCreate
 * assigns or restores the id, builds or reuses the component, and derives an activity subcomponent
 * from it. onSaveInstanceState stores the id, and onDestroy drops the map entry unless the
 * activity is being recreated.
 */
package com.talbeno.caidi.ui.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import timber.log.Timber;

import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.injection.component.ActivitySubcomponent;
import com.talbeno.caidi.injection.component.ConfigPersistentComponentImpl;
import com.talbeno.caidi.injection.component.ConfigPersistentComponent;
import com.talbeno.caidi.injection.provider.ActivityModule;
import com.talbeno.caidi.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class BaseActivity extends AppCompatActivity {

    /**
     * Gives out ids to activities created without saved state; it only rises, through
     * getAndIncrement or reserveActivityId.
     */
    private static final AtomicLong nextActivityId = new AtomicLong(0);

    /**
     * Static, so an entry outlives the activity instance; it stays until onDestroy runs outside a
     * configuration change.
     */
    private static final Map<Long, ConfigPersistentComponent> configComponents = new HashMap<>();

    private long activityId;
    private ActivitySubcomponent activityComponent;
    protected Activity activity;
    private boolean hasSavedState;
    public DialogPlus dialog;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;

    @Override
    public boolean isChangingConfigurations() {
        // Below Honeycomb the platform answer is not used; whether onSaveInstanceState has run
        // takes its place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return hasSavedState;
        }

        return super.isChangingConfigurations();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CaiDiApplication.getInstance().addActivity(this);

        activity = this;


        // A restored bundle holds the id written in onSaveInstanceState, so the recreated activity
        // finds the same map entry.
        activityId = savedInstanceState != null ?
                savedInstanceState.getLong("KEY_ACTIVITY_ID") : nextActivityId.getAndIncrement();
        // Keep the counter past every restored id, so new activities never take one in use.
        if (savedInstanceState != null) {
            reserveActivityId(activityId);
        }

        ConfigPersistentComponent configPersistentComponent;
        if (!configComponents.containsKey(activityId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", activityId);

            configPersistentComponent = ConfigPersistentComponentImpl.builder()
                    .appComponent(CaiDiApplication.get(this).getComponent())
                    .build();

            configComponents.put(activityId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", activityId);
            configPersistentComponent = configComponents.get(activityId);
        }

        // Rebuilt on every onCreate because its module holds this activity instance, while the
        // parent component may be reused.
        activityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));

        // Built but not shown here; the public field lets callers show it. Back and outside
        // touches cannot cancel it, and either button dismisses it after its action.
        dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.bu_confirm:
                                startActivity(LoginActivity.createIntent(activity));
                                break;
                            case R.id.bu_cancel:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setExpanded(false)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        // The title comes from the error_token string resource; the button labels are fixed
        // strings.
        titleView = (TextView)dialog.findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.error_token));

        confirmButton = (Button)dialog.findViewById(R.id.bu_confirm);
        confirmButton.setText("确定");

        cancelButton = (Button)dialog.findViewById(R.id.bu_cancel);
        cancelButton.setText("取消");
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("KEY_ACTIVITY_ID", activityId);
        hasSavedState = true;
    }

    @Override
    protected void onDestroy() {

        CaiDiApplication.getInstance().removeActivity(this);

        // Runs before super.onDestroy; during recreation the entry is kept so the new instance,
        // given the saved id, reuses the component.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", activityId);
            configComponents.remove(activityId);
        }

        super.onDestroy();
    }

    public ActivitySubcomponent getActivityComponent() {
        return activityComponent;
    }

    private static void reserveActivityId(long id) {
        long next;
        // Raises the counter to id + 1 only while it is at or below id, and rereads after a failed
        // compare-and-set. Example: counter 3 with restored id 5 becomes 6; counter 7 is left
        // alone.
        while ((next = nextActivityId.get()) <= id && !nextActivityId.compareAndSet(next, id + 1)) {
            // retry
        }
    }
}
