/*
 * Shows two tabbed pages, salary slip and vacation balance, in a ViewPager joined to a TabLayout.
 * An optional PAGE_NUMBER extra picks the first page shown. onCreate finds the views and reads the
 * extra before building the pager, because setupViewPager uses both the tab strip and page_number.
 * The back icon opens the drawer screen rather than finishing this one.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.PagerAdapter;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.fragment.Fragment_Salary_Slip;
import apps.webmazix.zetalents_new.all.fragment.Fragment_Vacation_Balance;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Activity_Inquiry extends LocalizeActivity implements View.OnClickListener {

    private Activity curr_Activity;
    /**
     * Stays null when the extra is absent, which leaves the pager on its first page.
     */
    private String page_number;
    private ImageView ivBack;
    private ArrayList<String> arr_String = new ArrayList<>();

    TabLayout sliding_tabs;
    ViewPager viewpager;

    /**
     * The order matters: getextras must run before setupViewPager, or page_number would still be
     * null when the page is chosen.
     */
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

    /**
     * Both the extras bundle and the key may be missing; either case leaves page_number unchanged.
     */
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

    /**
     * Fragment order sets page indexes: 0 is the salary slip and 1 is the vacation balance.
     */
    public void setupViewPager(ViewPager viewPager, ArrayList<String> mNotesList) {
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        ArrayList<String> listTabs = new ArrayList<>();
        listTabs.add("NEW");
        listTabs.add("ASSIGNED");
        listTabs.add("COMPLETED");
        adapter.addFragment(new Fragment_Salary_Slip(), getString(R.string.salary_slip));

        adapter.addFragment(new Fragment_Vacation_Balance(), getString(R.string.vacation_balance));
        viewPager.setAdapter(adapter);

        // This is the pager field set in finids, the same object onCreate passes in as the
        // parameter.
        sliding_tabs.setupWithViewPager(viewpager);

        // Only "0" and "1" select a page; any other value, such as "2", keeps the default position
        // 0.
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
        // Starting Activity_Drawer without calling finish leaves this screen on the back stack
        // under the drawer.
        switch (v.getId()) {
            case R.id.ivBack: {
                startActivity(new Intent(curr_Activity, Activity_Drawer.class));
                break;
            }
        }
    }
}
