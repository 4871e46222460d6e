package screensBscratch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.SearchEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensBLayoutTest {
    int searches;

    @Test
    public void inflateAll() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        Fresco.initialize(a.getApplicationContext());
        int[] layouts = {R.layout.product_detail_activity, R.layout.search_product_activity, R.layout.search_product_item,
            R.layout.fav_product_activity, R.layout.common_product_activity, R.layout.activity_info_activity,
            R.layout.activity_info_item, R.layout.partition_activity, R.layout.partition_item,
            R.layout.place_order_activity, R.layout.place_order_activity_item, R.layout.place_order_product_item,
            R.layout.place_order_pay_type_item, R.layout.place_order_pay_type_head, R.layout.place_order_pay_type_foot,
            R.layout.order_list_activity, R.layout.order_list_item, R.layout.order_list_product_item,
            R.layout.dialog_order_search, R.layout.dialog_content_progress, R.layout.order_detail_activity,
            R.layout.order_detail_product_item, R.layout.my_wallet_activity, R.layout.my_wallet_item,
            R.layout.my_wallet_pay_type_head, R.layout.dialog_wallet_search};
        FrameLayout parent = new FrameLayout(a);
        for (int l : layouts) {
            View v = LayoutInflater.from(a).inflate(l, parent, false);
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            System.out.println("inflated " + a.getResources().getResourceEntryName(l) + " " + v.getClass().getSimpleName()
                    + " " + v.getMeasuredWidth() + "x" + v.getMeasuredHeight());
        }
        assertNotNull(a.getResources().getDrawable(R.mipmap.information_border));
        assertNotNull(android.graphics.BitmapFactory.decodeResource(a.getResources(), R.mipmap.dotted_line));
    }

    @Test
    public void searchEditText() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEditText e = new SearchEditText(a);
        e.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            public void onSearchClick(View v) { searches++; }
        });
        e.setName("白菜");
        assertEquals("白菜", e.getText().toString());
        assertEquals(2, e.getSelectionEnd());
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, searches);
    }
}
