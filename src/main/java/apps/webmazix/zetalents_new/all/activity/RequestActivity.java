/*
 * Hosts six request forms as tabs in a ViewPager tied to a TabLayout, on top of LocalizeActivity.
 * onCreate binds the views, reads an optional starting tab from the Intent, builds the tabs and
 * finally wires the back button, which opens Activity_Drawer and finishes. No offscreen page limit
 * is set, so ViewPager's default of one neighbouring page on each side decides which fragments
 * stay alive.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.PagerAdapter;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.fragment.BTRequestFragment;
import apps.webmazix.zetalents_new.all.fragment.LeavesRequestFragment;
import apps.webmazix.zetalents_new.all.fragment.LoansRequestFragment;
import apps.webmazix.zetalents_new.all.fragment.OthersRequestFragment;
import apps.webmazix.zetalents_new.all.fragment.OverTimeRequestFragment;
import apps.webmazix.zetalents_new.all.fragment.RequestVacationFragment;

import com.google.android.material.tabs.TabLayout;

public class RequestActivity extends LocalizeActivity implements View.OnClickListener {

    private Activity curr_Activity;
    private Context curr_Context;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView ivBack;
    /**
     * The starting tab index as a string, "0" to "5", or null when the Intent does not supply one.
     */
    private String page_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request2);
        curr_Activity = this;
        curr_Context = this;
        findViews();
        getextras();
        createTabLayout();
        setListeners();
    }

    private void getextras() {

        // A missing extras Bundle or a missing PAGE_NUMBER value leaves page_number null, and then
        // no tab is preselected.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString(Constant.PAGE_NUMBER) != null) {
                page_number = getIntent().getExtras().getString(Constant.PAGE_NUMBER);

            }
        }

    }


    private void setListeners() {
        ivBack.setOnClickListener(this);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void createTabLayout() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This local pager, found by R.id.pager, shadows the field and is the one every later step
        // configures.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The order of the adds gives positions 0 to 5, with OthersRequestFragment last at index
        // 5.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RequestVacationFragment(), getResources().getString(R.string.tv_tab_vacations));
        adapter.addFragment(new LeavesRequestFragment(), getResources().getString(R.string.tv_tab_leaves));
        adapter.addFragment(new OverTimeRequestFragment(), getResources().getString(R.string.tv_tab_overtime));
        adapter.addFragment(new BTRequestFragment(), getResources().getString(R.string.tv_tab_bt));
        adapter.addFragment(new LoansRequestFragment(), getResources().getString(R.string.tv_tab_loans));
        adapter.addFragment(new OthersRequestFragment(), getResources().getString(R.string.otherrequest));

        // setAdapter must come before both setCurrentItem and setupWithViewPager, which need the
        // pages to exist.
        viewPager.setAdapter(adapter);

        // Matches exact strings only. For example, "5" opens the other-request tab, while any
        // unlisted value stays on tab 0.
        if (page_number!= null) {

            if (page_number.equals("0"))
                viewPager.setCurrentItem(0);
            else if (page_number.equals("1"))
                viewPager.setCurrentItem(1);
            else if (page_number.equals("2"))
                viewPager.setCurrentItem(2);
            else if (page_number.equals("3"))
                viewPager.setCurrentItem(3);
            else if (page_number.equals("4"))
                viewPager.setCurrentItem(4);
            else if (page_number.equals("5"))
                viewPager.setCurrentItem(5);
        }
        // Creates one tab for each adapter page, in adapter order.
        tabLayout.setupWithViewPager(viewPager);
        // Moves the tab indicator as the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tapping a tab selects the pager page at the same position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.ivBack:
                // Opens the drawer screen and finishes, instead of going back to the previous
                // activity.
                startActivity(new Intent(curr_Activity, Activity_Drawer.class));
                finish();
                break;

        }
    }
}
