/*
 * Hosts two child pages in a non-swipeable ViewPager, switched only through a two-button radio
 * group. The type decides the pages: "recuperate" gives a FindDoctorFragment and a
 * FindOrganFragment and relabels the buttons, while any other value gives a MyDoctorFragment and a
 * FindDoctorFragment. current holds the shown page and starts at 1, the second page. On each
 * switch, the FindDoctor or FindOrgan page being left has its onBackPressed called.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.FragmentSeekMedicalBinding;

import java.util.ArrayList;

public class SeekMedicalFragment extends BaseFragment<FragmentSeekMedicalBinding> {

    private Context context;
    private String[] mTitles;
    private String type;
    private int current = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public SeekMedicalFragment()
    {
    }

    /**
     * The context is set only here and is later handed to FindOrganFragment; newInstance also
     * keeps type in the arguments.
     */
    public SeekMedicalFragment(Context context, String type)
    {
        this.context = context;
        this.type = type;
    }

    public static SeekMedicalFragment newInstance(Context context, String type)
    {
        SeekMedicalFragment fragment = new SeekMedicalFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Arguments win over the constructor value, so type is restored when the fragment is
        // rebuilt through the empty constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        initTab();
        initTabAndPager();
    }

    private void initTab() {
        if (type.equals("recuperate")){
            binding.button1.setText(getString(R.string.find_recovery));
            binding.button2.setText(getString(R.string.find_mechanism));
        }
        // The starting button is checked before the listener is attached, so this does not run the
        // switch logic.
        if (current == 0) {
            binding.button1.setChecked(true);
        }else {
            binding.button2.setChecked(true);
        }

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radioButtonId) {
                RadioButton radioButton = group.findViewById(radioButtonId);
                // Each radio button's tag is the page index it selects, 0 or 1.
                current = Integer.parseInt(radioButton.getTag().toString());
                // Indexes follow the page order set in initTabAndPager. For "recuperate", leaving
                // page 0 resets FindDoctorFragment and leaving page 1 resets FindOrganFragment;
                // otherwise only leaving page 1, the FindDoctorFragment, triggers a reset.
                if (type.equals("recuperate")){
                    if (current == 1) {
                        ((FindDoctorFragment) mFragments.get(0)).onBackPressed();
                    }else if (current == 0) {
                        ((FindOrganFragment) mFragments.get(1)).onBackPressed();
                    }
                }else {
                    if (current == 0) {
                        ((FindDoctorFragment) mFragments.get(1)).onBackPressed();
                    }
                }
                binding.contentViewPager.setCurrentItem(current);
            }
        });
    }

    private void initTabAndPager() {
        mTitles = getResources().getStringArray(R.array.reproductive);
        if (type.equals("recuperate")){
            mFragments.add(FindDoctorFragment.newInstance(type));
            mFragments.add(FindOrganFragment.newInstance(this.context));
        }else {
            mFragments.add(MyDoctorFragment.newInstance(type));
            mFragments.add(FindDoctorFragment.newInstance(type));
        }
        // A limit equal to the page count keeps both pages held when off screen.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), mTitles, mFragments));
        binding.contentViewPager.setCanSwipe(false);
        // Opens on current without a page animation.
        binding.contentViewPager.setCurrentItem(current, false);
    }

    /**
     * Passes back presses to every FindDoctor or FindOrgan page; a MyDoctorFragment page gets
     * none.
     */
    public void onBackPressed() {
        if (type.equals("recuperate")){
            ((FindDoctorFragment) mFragments.get(0)).onBackPressed();
            ((FindOrganFragment) mFragments.get(1)).onBackPressed();
        }else {
            ((FindDoctorFragment) mFragments.get(1)).onBackPressed();
        }
    }
}
