/*
 * Checks FilterableListAdapter's filtering through a minimal String subclass. Matching is
 * case-insensitive on word starts. Items given to replaceItems after a filter run are what later
 * filters search, and an empty query brings back the whole list.
 */
package offerwall.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilterableListAdapterTest {

    static final class Adapter extends FilterableListAdapter<String> {
        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getView is never called here, because the test reads only items and getCount.
            return null;
        }
    }

    private static void filter(Adapter adapter, String text) {
        // Filter.filter works asynchronously, so the looper is drained to let the published result
        // reach adapter.items before the caller asserts.
        adapter.getFilter().filter(text);
        ShadowLooper.idleMainLooper();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    @Test
    public void filterMatchesWordPrefixesAndRestoresTheFullList() {
        Adapter adapter = new Adapter();
        adapter.replaceItems(new ArrayList<>(Arrays.asList("Free Coins", "Survey Junkie", "coin master")));

        filter(adapter, "COIN");
        // "COIN" matches the start of "Coins" and of "coin" whatever the case, while no word in
        // "Survey Junkie" starts with it.
        assertEquals(Arrays.asList("Free Coins", "coin master"), adapter.items);

        // new data after a filter run goes to the full list; the visible list keeps the last result
        adapter.replaceItems(new ArrayList<>(Arrays.asList("Coin Rush", "Daily Survey")));
        assertEquals(2, adapter.getCount());

        filter(adapter, "surv");
        assertEquals(Arrays.asList("Daily Survey"), adapter.items);
        filter(adapter, "");
        assertEquals(Arrays.asList("Coin Rush", "Daily Survey"), adapter.items);
    }
}
