/*
 * Hosts five notification lists as tabs in a ViewPager linked to a TabLayout. onCreate must look
 * up the views first, then read the optional page-number extra, then build the tabs, because
 * createTabLayout uses both. The back button opens Activity_Drawer and closes this screen rather
 * than popping the back stack.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.PagerAdapter;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.fragment.BTNoficationFragment;
import apps.webmazix.zetalents_new.all.fragment.LeavesNoficationFragment;
import apps.webmazix.zetalents_new.all.fragment.LoansNofticationFragment;
import apps.webmazix.zetalents_new.all.fragment.OvertimeNoficationFragment;
import apps.webmazix.zetalents_new.all.fragment.VacationNotificationFragment;

import com.google.android.material.tabs.TabLayout;

public class Notification_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the Intent context in onClick.
     */
    private Activity curr_Activity;
    private Context curr_Context;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView ivBack;
    /**
     * The starting tab as a string, "0" to "4". It stays null when the extra is absent, which
     * leaves the pager on its first tab.
     */
    private String page_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifacation);
        curr_Activity = this;
        curr_Context = this;
        findViews();
        getextras();
        createTabLayout();
        setListeners();
    }

    /**
     * getExtras is null for an Intent with no extras. The nested check leaves page_number null
     * unless the string is actually present.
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

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void createTabLayout() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This local pager, found by R.id.pager, shadows the field. It is the one the adapter, the
        // tabs and the tab listener all use.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The order of addFragment calls fixes the tab positions 0 to 4 that page_number refers
        // to.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VacationNotificationFragment(), getResources().getString(R.string.tv_tab_vacations));
        adapter.addFragment(new LeavesNoficationFragment(), getResources().getString(R.string.tv_tab_leaves));
        adapter.addFragment(new OvertimeNoficationFragment(), getResources().getString(R.string.tv_tab_overtime_request));
        adapter.addFragment(new BTNoficationFragment(), getResources().getString(R.string.tv_tab_bt));
        adapter.addFragment(new LoansNofticationFragment(), getResources().getString(R.string.tv_tab_loans));
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side alive. With only five tabs, every fragment stays in
        // place once created and is not rebuilt on swipe.
        viewPager.setOffscreenPageLimit(5);

        // Only the exact strings "0" to "4" select a tab. For example, "3" opens the fourth tab,
        // labelled tv_tab_bt, while "7" or " 2" leaves tab 0 showing.
        if (page_number != null) {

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

        }
        // Rebuilds the tabs from the adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A tap on a tab moves the pager to the same index. Together with the page-change listener
        // above, this keeps tabs and pages in step in both directions.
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
                // Starts Activity_Drawer explicitly and then finishes, so this screen is removed
                // from the stack.
                startActivity(new Intent(curr_Activity, Activity_Drawer.class));
                finish();
                break;

        }
    }
}
