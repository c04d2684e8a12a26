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
 * Rows of a drop-down menu's list, the checked row in the main colour with the check icon.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<ItemEntity> datas;
    // the first row is checked until changed
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.mText.setText(datas.get(position).getName());
        if (checkItemPosition == position) {
            holder.mText.setTextColor(context.getColor(R.color.main));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.drop_down_checked), null);
        } else {
            holder.mText.setTextColor(context.getColor(R.color.drop_down_unselected));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);
        }
    }
}
