// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (the library is not
// served): up to three linked wheels. With linkage the second wheel shows the list of the first
// wheel's item, and the third the list of the first two; submit reports the three positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.talbeno.caidi.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        wheel1 = (WheelView) findViewById(R.id.options1);
        wheel2 = (WheelView) findViewById(R.id.options2);
        wheel3 = (WheelView) findViewById(R.id.options3);
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    wheel2.setCurrentItem(0);
                    showLinked();
                }
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    showLinked();
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        wheel1.setItems(items1);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        showLinked();
    }

    /** Fills the second and third wheels for the current positions of the wheels before them. */
    private void showLinked() {
        if (items2 != null) {
            wheel2.setItems(sub(items2, linkage ? wheel1.getCurrentItem() : 0));
        }
        if (items3 != null) {
            List<ArrayList<T>> lists = sub(items3, linkage ? wheel1.getCurrentItem() : 0);
            wheel3.setItems(sub(lists, linkage ? wheel2.getCurrentItem() : 0));
        }
    }

    private static <E> List<E> sub(List<? extends List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : new ArrayList<E>();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        showLinked();
        wheel2.setCurrentItem(option2);
        showLinked();
        wheel3.setCurrentItem(option3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
        }
    }
}
