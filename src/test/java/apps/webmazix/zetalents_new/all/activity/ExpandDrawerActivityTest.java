/*
 * Checks that the expandable drawer screen shows three groups, and that expanding each one in turn
 * shows its expected first item and child count.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;

@RunWith(RobolectricTestRunner.class)
public class ExpandDrawerActivityTest {

    @Test
    public void threeGroupsShowAndEachExpandsToItsItems() {
        ExpandDrawerActivity screen = Robolectric.buildActivity(ExpandDrawerActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expandable_list_view);
        String[] groups = {"Top 250", "Now Showing", "Coming Soon.."};
        String[] firstItems = {"The Shawshank Redemption", "The Conjuring", "2 Guns"};
        int[] counts = {7, 6, 5};
        // Each group is collapsed before the next one is expanded, so group g's header is child g
        // and its first item is child g+1; for example, group 1's header sits at child 1 and its
        // first item at child 2.
        for (int g = 0; g < 3; g++) {
            // The loop index is copied to an effectively final local so that the lambdas can read
            // it.
            int group = g;
            waitFor(() -> list.getChildCount() == 3 && list.getChildAt(group).findViewById(R.id.lblListHeader) != null);
            assertEquals(groups[g], ((TextView) list.getChildAt(g).findViewById(R.id.lblListHeader)).getText().toString());
            list.expandGroup(g);
            waitFor(() -> list.getChildAt(group + 1).findViewById(R.id.lblListItem) != null);
            assertEquals(firstItems[g], ((TextView) list.getChildAt(g + 1).findViewById(R.id.lblListItem)).getText().toString());
            // The count comes from the adapter, since only the children that are laid out exist as
            // views.
            assertEquals(counts[g], list.getExpandableListAdapter().getChildrenCount(g));
            list.collapseGroup(g);
        }
    }
}
