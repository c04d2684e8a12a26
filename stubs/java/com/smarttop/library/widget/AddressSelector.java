// Stand-in for smarttop AddressSelector (not served here): the picker view. A row of tabs (province,
// city, district, street) over a list of the places of the open level; picking a place opens the
// next level, picking a street hands all four to the OnAddressSelectedListener. "×" asks to close.
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private final AddressDictManager dict;
    private final TextView[] tabs = new TextView[5];
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    // Picked id and name per level, 1 (province) to 4 (street); 0 is unused.
    private final int[] ids = new int[5];
    private final String[] names = new String[5];
    private List<String[]> shown = new ArrayList<>();
    private int level = 1;
    private OnAddressSelectedListener onAddressSelectedListener;
    private OnDialogCloseListener onDialogCloseListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        dict = new AddressDictManager(context);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 1; i <= 4; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setPadding(16, 24, 16, 24);
            tab.setOnClickListener(v -> open(tabLevel));
            bar.addView(tab);
            tabs[i] = tab;
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setGravity(Gravity.END);
        close.setPadding(16, 16, 24, 16);
        close.setOnClickListener(v -> {
            if (onDialogCloseListener != null) {
                onDialogCloseListener.dialogclose();
            }
        });
        bar.addView(close, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        open(1);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        onAddressSelectedListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        onDialogCloseListener = listener;
    }

    /** Shows an earlier choice: the tabs name it and the street list is open. Unknown ids stop the chain. */
    public void setDisplaySelectorArea(String provinceId, String cityId, String countyId, String streetId) {
        String[] chain = {null, provinceId, cityId, countyId, streetId};
        int parent = 0;
        int reached = 1;
        for (int l = 1; l <= 4; l++) {
            String[] found = null;
            for (String[] place : dict.list(l, parent)) {
                if (place[0].equals(chain[l])) {
                    found = place;
                }
            }
            if (found == null) {
                break;
            }
            ids[l] = Integer.parseInt(found[0]);
            names[l] = found[1];
            parent = ids[l];
            reached = l;
        }
        open(reached);
    }

    // Opens a level: lists its places under the picked parent. Only picked levels and the next one open.
    private void open(int target) {
        if (target > 1 && names[target - 1] == null) {
            return;
        }
        level = target;
        shown = dict.list(level, level == 1 ? 0 : ids[level - 1]);
        adapter.clear();
        for (String[] place : shown) {
            adapter.add(place[1]);
        }
        for (int l = 1; l <= 4; l++) {
            TextView tab = tabs[l];
            if (l == level && names[l] == null) {
                tab.setText("請選擇");
            } else {
                tab.setText(names[l]);
            }
            tab.setVisibility(names[l] != null || l == level ? VISIBLE : GONE);
            tab.setTextColor(l == level ? Color.RED : Color.DKGRAY);
        }
        int checked = -1;
        for (int i = 0; i < shown.size(); i++) {
            if (names[level] != null && Integer.parseInt(shown.get(i)[0]) == ids[level]) {
                checked = i;
            }
        }
        listView.clearChoices();
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }

    private void pick(int position) {
        String[] place = shown.get(position);
        ids[level] = Integer.parseInt(place[0]);
        names[level] = place[1];
        for (int l = level + 1; l <= 4; l++) {
            ids[l] = 0;
            names[l] = null;
        }
        // A level with no places under the pick just opens as an empty list, and nothing is
        // reported; the real selector reports the address picked so far when the next level has no
        // places.
        if (level < 4) {
            open(level + 1);
            return;
        }
        open(4);
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(new Province(ids[1], names[1]),
                    new City(ids[2], names[2]), new County(ids[3], names[3]), new Street(ids[4], names[4]));
        }
    }
}
