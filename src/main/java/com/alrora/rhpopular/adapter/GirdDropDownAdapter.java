/*
 * Feeds a drop-down list of ItemEntity names to an AdapterView and highlights one chosen row.
 * getView reuses a row view when one is given and finds its ViewHolder through the view tag.
 * fillValue then sets the name, the text colour and the check icon. setCheckItem changes the
 * highlighted index and redraws every row.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.entity.ItemEntity;

import java.util.List;

/**
 * 下拉列表的gird View 的valueAdapter
 */
public class GirdDropDownAdapter extends BaseAdapter{
    private Context context;
    private List<ItemEntity> datas;
    /**
     * Index of the highlighted row. It starts at 0, so the first entry is highlighted until
     * setCheckItem is called. -1 turns off the styling in fillValue.
     */
    private int checkItemPosition=0;

    public GirdDropDownAdapter(Context mContext) {
        this.context = mContext;
    }

    public GirdDropDownAdapter(Context mContext, List<ItemEntity> data) {
        this.context = mContext;
        this.datas = data;
    }

    public void setDatas(List<ItemEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position)
    {
        checkItemPosition=position;
        // Redraws all rows so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per created view.
        if (convertView != null) {
            holder = (GirdDropDownAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(datas.get(position).getName());//显示菜单项
        // With -1, no colour or icon is set, so recycled rows keep whatever styling they last had.
        if (checkItemPosition != -1) {

            // With checkItemPosition 2, row 2 gets the main colour and the check icon at its
            // right. Every other row gets the unselected colour and has its icons cleared, which
            // also removes a leftover check from a recycled view.
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getColor(R.color.main));//选中项字体颜色及图标
                //setCompoundDrawablesWithIntrinsicBounds,设置文字四边的图标
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds
                        (null,
                                null,
                                context.getDrawable(R.mipmap.drop_down_checked),
                                null);

            } else {
                viewHolder.mText.setTextColor(context.getColor(R.color.drop_down_unselected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        null);//其余项字体颜色及图标

            }

        }
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);

        }
    }
}
