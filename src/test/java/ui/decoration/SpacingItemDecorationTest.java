/*
 * Lays out a real RecyclerView inside a Robolectric activity with a vertical LinearLayoutManager,
 * two fixed 50x50 items and a SpacingItemDecoration of 7. It then checks that the second item gets
 * 7 on every side and is pushed down by the spacing of both items.
 */
package ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpacingItemDecorationTest {

    @Test
    public void recyclerViewSpacesEveryItemOnAllSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(7));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // A fixed item size makes the expected offsets exact.
                view.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        activity.setContentView(recyclerView);
        // Measuring and laying out by hand at 400x400 creates the children right away, without
        // waiting for a frame.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 400);

        View second = recyclerView.getChildAt(1);
        assertEquals(7, layoutManager.getLeftDecorationWidth(second));
        assertEquals(7, layoutManager.getRightDecorationWidth(second));
        assertEquals(7, layoutManager.getTopDecorationHeight(second));
        assertEquals(7, layoutManager.getBottomDecorationHeight(second));
        // The first item takes 7 top inset, 50 height and 7 bottom inset, which is 64. The second
        // item's own 7 top inset then puts its top at 71.
        assertEquals(50 + 2 * 7 + 7, second.getTop());
    }
}
