package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.fragment.Fragment_Salary_Slip;
import apps.webmazix.zetalents_new.all.fragment.Fragment_Vacation_Balance;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Activity_Inquiry extends LocalizeActivity implements View.OnClickListener {

    private Activity curr_Activity;
    private String page_number;
    private ImageView ivBack;
    private ArrayList<String> arr_String = new ArrayList<>();

    TabLayout sliding_tabs;
    ViewPager viewpager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        curr_Activity = this;
        finids();
        getextras();
        initArray();
        setListeners();
        setupViewPager(viewpager, arr_String);
    }

    private void getextras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString(Constant.PAGE_NUMBER) != null) {
                page_number = getIntent().getExtras().getString(Constant.PAGE_NUMBER);
            }
        }
    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
    }

    void goback(View view) {
        finish();
    }

    private void finids() {
        sliding_tabs = (TabLayout) findViewById(R.id.sliding_tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void initArray() {
        arr_String.add("One");
        arr_String.add("Two");
        arr_String.add("Three");
    }

    public void setupViewPager(ViewPager viewPager, ArrayList<String> mNotesList) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ArrayList<String> listTabs = new ArrayList<>();
        listTabs.add("NEW");
        listTabs.add("ASSIGNED");
        listTabs.add("COMPLETED");
        adapter.addFragment(new Fragment_Salary_Slip(), getString(R.string.salary_slip));

        adapter.addFragment(new Fragment_Vacation_Balance(), getString(R.string.vacation_balance));
        viewPager.setAdapter(adapter);

        sliding_tabs.setupWithViewPager(viewpager);

        if (page_number != null) {
            if (page_number.equals("0")) {
                viewPager.setCurrentItem(0);
            } else if (page_number.equals("1")) {
                viewPager.setCurrentItem(1);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                startActivity(new Intent(curr_Activity, Activity_Drawer.class));
                break;
            }
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            FragmentTransaction trans = ((Fragment) object).getFragmentManager().beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }
}
