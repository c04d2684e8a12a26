/*
 * Shows the help menu as a two-column grid built from two parallel resource arrays, titles and
 * icons, and routes each tap by its index. initData sets the title bar and calls initMenu, which
 * creates one item per title and attaches the click handler. Two public helpers open a URL through
 * a view intent, either generally or as a PDF.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.HelpAdapter;
import com.alrora.rhpopular.databinding.ActivityMyDeviceBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity<ActivityMyDeviceBinding> {
    /**
     * Kept so the click handler can put the tapped item's title into the bundle.
     */
    private String[] tab;
    private TypedArray icon;
    private HelpAdapter adapter;
    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.help));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initMenu();
    }
    private void initMenu() {
        tab = getResources().getStringArray(R.array.menu_help);
        // Icons are read at the same index as titles, so both arrays must list items in the same
        // order; getResourceId falls back to 0 for an entry with no resource.
        icon = getResources().obtainTypedArray(R.array.menu_help_ic);
        List<ItemEntity> list = new ArrayList<>();
        for (int i = 0; i < tab.length; i++) {
            list.add(new ItemEntity(i, tab[i], icon.getResourceId(i, 0)));
        }
        // Recycled once every icon id has been copied into the items, so the typed array must not
        // be read after this.
        icon.recycle();
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        binding.recycler.setLayoutManager(manager);
        // Spacing of 20 between the 2 columns, with outer edges included.
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        adapter = new HelpAdapter(mContext, list);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", tab[position]);
                // Only indices 3, 5 and 6 lead anywhere: 3 opens WorkActivity without the bundle,
                // 5 opens AboutActivity with id 5, 6 opens VideoActivity with id 7, and any other
                // index shows the under-development toast.
                switch (position) {
                    case 3:
                        navigateTo(WorkActivity.class);
                        break;
                    case 5:
                        bundle.putInt("id", 5);
                        navigateToWithBundle(AboutActivity.class,bundle);
                        break;
                    case 6:
                        bundle.putInt("id", 7);
                        navigateToWithBundle(VideoActivity.class,bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;

                }
            }
        });
    }
    /**
     * Views url in whichever app handles it; the application id extra lets a browser reuse the
     * window it opened for this app.
     */
    public void openPDFInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tell the browser which app opened the page
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        // Finally starting the activity
        startActivity(intent);
    }
    /**
     * Asks for an app that handles application/pdf for this URI and starts it in a new task;
     * startActivity throws ActivityNotFoundException when no app accepts it.
     */
    public void openPDFInNative(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/pdf");
        startActivity(intent);
    }
}
