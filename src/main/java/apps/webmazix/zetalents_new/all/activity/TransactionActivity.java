/*
 * Shows five transaction lists (leaves, vacations, overtime, salary raise and loans) as swipeable
 * pages under a TabLayout, and can open on a page chosen by an intent extra. onCreate binds the
 * views, then reads the extra, then builds the tabs. That order matters because createTabLayout
 * reads page_number to pick the first page. Tab taps and swipes are wired in both directions so
 * the tab strip and the pager stay on the same index. The back image opens the drawer activity and
 * closes this screen.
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
import apps.webmazix.zetalents_new.all.fragment.LeavesFragment;
import apps.webmazix.zetalents_new.all.fragment.LoansFragment;
import apps.webmazix.zetalents_new.all.fragment.OverTimeFragment;
import apps.webmazix.zetalents_new.all.fragment.SalaryRaiseFragment;
import apps.webmazix.zetalents_new.all.fragment.VacationsFragment;

import com.google.android.material.tabs.TabLayout;

public class TransactionActivity extends LocalizeActivity implements View.OnClickListener {

    private Activity curr_Activity;
    private Context curr_Context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivBack;
    private String page_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);


        curr_Activity = this;
        curr_Context = this;
        findViews();
        // This has to run before createTabLayout, because the starting tab is taken from
        // page_number there.
        getextras();
        createTabLayout();
        setListeners();
    }

    /**
     * Copies the PAGE_NUMBER string extra into page_number. If there are no extras or the key is
     * absent, the field stays null and the pager starts on its first page.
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


        // GRAVITY_FILL spreads the five tabs across the full width of the strip.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // This local variable shadows the field and is looked up by R.id.pager. Every pager call
        // below, including the one in the tab listener, acts on this local.
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

        // The order of these addFragment calls sets the page indices: leaves 0, vacations 1,
        // overtime 2, salary raise 3, loans 4. The PAGE_NUMBER values checked below refer to these
        // indices.
        adapter.addFragment(new LeavesFragment(), getResources().getString(R.string.tv_tab_leaves));
        adapter.addFragment(new VacationsFragment(), getResources().getString(R.string.tv_tab_vacations));
        adapter.addFragment(new OverTimeFragment(), getResources().getString(R.string.tv_tab_overtime));
        adapter.addFragment(new SalaryRaiseFragment(), getResources().getString(R.string.tv_tab_salaryraise));
        adapter.addFragment(new LoansFragment(), getResources().getString(R.string.tv_tab_loans));

        viewPager.setAdapter(adapter);
        // There are five pages, so a limit of 4 keeps every other page within range of the current
        // one. Once all the fragments are created, none of them is destroyed by swiping.
        viewPager.setOffscreenPageLimit(4);


        // Only the exact strings "0" to "4" move the pager. For example, "3" opens salary raise,
        // while "5", " 3" or "three" leave it on page 0.
        if (page_number != null) {

            if (page_number.equals("0")) {
                viewPager.setCurrentItem(0);
            } else if (page_number.equals("1")) {
                viewPager.setCurrentItem(1);
            } else if (page_number.equals("2")) {
                viewPager.setCurrentItem(2);
            } else if (page_number.equals("3")) {
                viewPager.setCurrentItem(3);
            } else if (page_number.equals("4")) {
                viewPager.setCurrentItem(4);
            }
        }

        // setupWithViewPager builds the tabs from the adapter's page titles and selects the tab
        // for the pager's current item. Because it runs after setCurrentItem, the tab that starts
        // highlighted matches the chosen page.
        tabLayout.setupWithViewPager(viewPager);

        // Swiping the pager moves the tab indicator and selection. The tab listener below handles
        // the opposite direction.
        viewPager
                .addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                        tabLayout));
        tabLayout
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Selecting a tab moves the pager to the same index. Unselecting or
                        // reselecting a tab does nothing.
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
    public void onClick(View v) {

        // Only ivBack is given this listener, so the single case covers every click. finish()
        // removes this screen so that Back from the drawer does not return here.
        switch (v.getId()) {

            case R.id.ivBack:

                Intent intent = new Intent(curr_Activity, Activity_Drawer.class);
                startActivity(intent);
                finish();
                break;
        }

    }
}
