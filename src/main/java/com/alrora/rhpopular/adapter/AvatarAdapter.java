/*
 * Feeds a ViewPager with one page per UserEntity showing a name and a circular Picasso avatar.
 * Lists of two or more users are wrapped in an extra page at each end so the pager can loop.
 * getListIndex maps a pager position to a list index, and instantiateItem tags each page with the
 * user's id and list index. getItemPosition compares that tag and the recorded pager position
 * against the current list to decide whether notifyDataSetChanged must rebuild the page.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alrora.rhpopular.databinding.HomeHeadViewBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarAdapter extends PagerAdapter {
    private List<UserEntity> list;
    private Context context;
    private int activate = 0;
    /**
     * Pager position of each live page view, added in instantiateItem, removed in destroyItem and
     * read by getItemPosition.
     */
    private final Map<Object, Integer> positions = new HashMap<>();

    public AvatarAdapter(Context context) {
        this.context = context;
    }

    public AvatarAdapter(Context context, List<UserEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setDatas(List<UserEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setActivate(int position) {
        activate = position;
        notifyDataSetChanged();
    }

    /**
     * With a padded list, position 0 shows the last user, the last position shows the first user,
     * and the rest shift down by one. For three users, positions 0 to 4 give 2, 0, 1, 2, 0. A
     * single user gives a count of 1, and positions pass through unchanged.
     */
    public int getListIndex(int index) {
        if (getCount() >= 4) {
            if (index == list.size() + 1) {
                index = 0;
            } else if (index == 0) {
                index = list.size() - 1;
            } else {
                index--;
            }
        }
        return index;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            // Two users give 4 pages, the threshold getListIndex tests for the padded layout.
            return list.size() > 1 ? (list.size() + 2) : list.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeHeadViewBinding binding = HomeHeadViewBinding.inflate(LayoutInflater.from(container.getContext()),container,false);

        MenuEntity menu = new MenuEntity();

        int index = getListIndex(position);

        binding.userName.setText(list.get(index).getFullname());
        Picasso.with(container.getContext()).load(list.get(index).getHeadurl())
                .transform(new CircleTransform())
                .into(binding.imageView);
        menu.setId(list.get(index).getUserId());
        // The type field carries the list index, not a kind, so getItemPosition can later look the
        // user up again.
        menu.setType(index);
        binding.getRoot().setTag(menu);
        container.addView(binding.getRoot());
        positions.put(binding.getRoot(), position);

        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        positions.remove(object);
    }

    @Override
    public int getItemPosition(Object object) {
        final MenuEntity menu = (MenuEntity) ((View) object).getTag();
        if (menu.getType() > (list.size() - 1)) {
            return POSITION_NONE;
        }
        // The page's pager position now maps to a different list index, so the page is rebuilt.
        Integer position = positions.get(object);
        if (position == null || position >= getCount() || getListIndex(position) != menu.getType()) {
            return POSITION_NONE;
        }
        if (menu.getType() == 0 && menu.getId() == -1 && list.size() == 1) {
            return POSITION_NONE;
        }
        //当前显示用户是否被删除
        if (menu.getId() != list.get(menu.getType()).getUserId()) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

}
