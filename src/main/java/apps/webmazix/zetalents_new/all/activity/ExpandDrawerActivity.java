/*
 * Builds a fixed, in-memory set of three group headers, each mapped to its own list of child
 * strings, and hands both to an ExpandableListAdapter for display. No data comes from storage or
 * the network. prepareListData must run before the adapter is constructed, because the adapter
 * takes the header list and child map that it fills.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandDrawerActivity extends Activity {

    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Keys are the exact header strings, so a group's children are found by looking up its header
     * text.
     */
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // preparing list data

        prepareListData();

        // Constructed after prepareListData so both collections are already populated when the
        // adapter receives them.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView = (ExpandableListView) findViewById(R.id.expandable_list_view);

        expListView.setAdapter(listAdapter);

    }

    /*

     * Preparing the list data

     */

    private void prepareListData() {

        // New collections are created on every call, replacing any earlier ones rather than
        // appending to them.
        listDataHeader = new ArrayList<String>();

        listDataChild = new HashMap<String, List<String>>();

        // Adding header data

        listDataHeader.add("Top 250");

        listDataHeader.add("Now Showing");

        listDataHeader.add("Coming Soon..");

        // Adding child data

        List<String> top250 = new ArrayList<String>();

        top250.add("The Shawshank Redemption");

        top250.add("The Godfather");

        top250.add("The Godfather: Part II");

        top250.add("Pulp Fiction");

        top250.add("The Good, the Bad and the Ugly");

        top250.add("The Dark Knight");

        top250.add("12 Angry Men");



        List<String> nowShowing = new ArrayList<String>();

        nowShowing.add("The Conjuring");

        nowShowing.add("Despicable Me 2");

        nowShowing.add("Turbo");

        nowShowing.add("Grown Ups 2");

        nowShowing.add("Red 2");

        nowShowing.add("The Wolverine");

        List<String> comingSoon = new ArrayList<String>();

        comingSoon.add("2 Guns");

        comingSoon.add("The Smurfs 2");

        comingSoon.add("The Spectacular Now");

        comingSoon.add("The Canyons");

        comingSoon.add("Europa Report");



        // Children are keyed by header text read back by index, so headers 0, 1 and 2 map to the
        // first, second and third child lists. Reordering the header adds changes which list each
        // heading shows.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data

        listDataChild.put(listDataHeader.get(1), nowShowing);

        listDataChild.put(listDataHeader.get(2), comingSoon);

    }}
