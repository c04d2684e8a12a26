/*
 * Shows a two-row settings list with toggles for new-message sound and new-message vibration. Each
 * row starts from the current static flag in VibratorUtils. Each toggle passes the new state to
 * saveVal and also updates that flag, so the change is both stored and applied at once.
 */
package com.alrora.rhpopular.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MessageReminderAdapter;
import com.alrora.rhpopular.databinding.ActivityMyDeviceBinding;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.listener.OnCheckedChangeListener;
import com.alrora.rhpopular.util.VibratorUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageReminderActivity extends BaseActivity<ActivityMyDeviceBinding> {

    /**
     * Row order matters: the checked-change switch below maps position 0 to sound and position 1
     * to shocks, so it must match the order of the adds.
     */
    private List<RadioEntity> datas = new ArrayList<>();
    private MessageReminderAdapter adapter;

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.msg_remind));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The initial checked state of each row is read from the static VibratorUtils flag at the
        // time the screen opens.
        datas.add(new RadioEntity(0, 0, getString(R.string.new_message_sound), "", VibratorUtils.SOUND));
        datas.add(new RadioEntity(1, 0, getString(R.string.new_message_shocks), "", VibratorUtils.SHOCKS));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new MessageReminderAdapter(mContext, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean checked) {
                switch (position) {
                    case 0:
                        // saveVal receives the state as the text "true" or "false" under the key
                        // resource, and the static flag is set as well so that code reading
                        // VibratorUtils sees the change without reloading.
                        saveVal(R.string.key_sound, String.valueOf(checked));
                        VibratorUtils.SOUND = checked;
                        break;
                    case 1:
                        saveVal(R.string.key_shocks, String.valueOf(checked));
                        VibratorUtils.SHOCKS = checked;
                        break;
                }
            }
        });
    }
}
