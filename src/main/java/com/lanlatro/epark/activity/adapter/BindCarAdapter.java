/*
 * Shows the user's bound cars as a single-choice list and keeps one of them selected. Below the
 * cars it can add a hint row and an add row, both controlled by flags. When setItems replaces the
 * list, selectDefaultCar picks the selection: it keeps the previous car, or a car with the same
 * plate, or falls back to a rule that depends on isSelfParkEnabled. Every change of selection goes
 * through setSelectedCar, which notifies the listener and redraws the list.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class BindCarAdapter extends BaseListAdapter {

    /**
     * When false, getCount reserves one extra row at the end. bindCarItem and isAddItemPosition
     * read the same flag to place the hint and add rows, so all three must agree.
     */
    private boolean showAddItem;
    /**
     * Called by setSelectedCar on every change of selection, including a change to null. It is
     * used without a null check, so the constructor must receive a non-null listener.
     */
    private OnCarSelectedListener listener;
    /**
     * Compared by reference in bindCarItem and setSelectedCar; null makes the hint row show as
     * checked.
     */
    private BindCarInfo selectedCar;

    public interface OnCarSelectedListener {
        void onCarSelected(BindCarInfo car);
    }

    @Override
    public void bindItemView(ViewHolder2 holder, Object item, int position) {
        bindCarItem(holder, (BindCarInfo) item, position);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the real cars (the hint and add rows) yield null, which bindCarItem uses
        // to tell those rows from cars.
        return getCar(position);
    }

    public BindCarAdapter(Context context, List<BindCarInfo> items, OnCarSelectedListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public boolean isSelfParkEnabled() {
        return "".equals("shangrao");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fast_car_type;
    }


    @Override
    public int getCount() {
        // Example: 3 cars, self-park off, showAddItem false gives 3 + 1 + 1 = 5 rows. With
        // showAddItem true it gives 4.
        int count = super.getCount();
        if (!isSelfParkEnabled()) {
            ++count;//提示项
        }
        if (!showAddItem) {
            ++count;//添加项
        }
        return count;
    }

    public BindCarInfo getCar(int position) {
        // super.getCount counts only real cars, so any index at or past it returns null instead of
        // failing.
        return super.getCount() > position ? (BindCarInfo) super.getItem(position) : null;
    }

    public void bindCarItem(ViewHolder2 holder, BindCarInfo car, int position) {
        View viewLine = holder.findView(R.id.item_fast_type_line);
        // The divider is hidden on the last row, which may be the hint or add row rather than a
        // car.
        viewLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        if (car != null) {//show car plate
            TextView tv = (TextView) holder.findView(R.id.item_tx_car_type);
            tv.setText(car.getCarnumber());

            ImageView iv = (ImageView) holder.findView(R.id.item_cb_car_type);
            iv.setImageResource(R.drawable.selector_pay_rb);
            iv.setSelected(selectedCar != null && selectedCar == car);
        } else if ((showAddItem && position == getCount() - 1)
                || (!showAddItem && position == getCount() - 2)) {//show hint item
            // Hint row. With showAddItem true it is the last row; otherwise the add row takes the
            // last slot and the hint sits just before it. With 3 cars and count 5, rows 0-2 are
            // cars, row 3 is the hint and row 4 is the add row.
            TextView tv = (TextView) holder.findView(R.id.item_tx_car_type);
            tv.setText(getAddHint());

            ImageView iv = (ImageView) holder.findView(R.id.item_cb_car_type);
            iv.setImageResource(R.drawable.selector_pay_rb);
            // Checked only when nothing is selected, so picking this row through selectCarAt
            // (which selects null) shows it as chosen.
            iv.setSelected(selectedCar == null);
        } else {//show add item
            TextView v = (TextView) holder.findView(R.id.item_tx_car_type);
            v.setText("");
            v.setHint("");

            ImageView iv = (ImageView) holder.findView(R.id.item_cb_car_type);
            iv.setImageResource(R.mipmap.home_roadsideparking_add);
        }

    }

    @Nullable
    private BindCarInfo findPreferredCar(List<BindCarInfo> cars) {
        // Returns the first car whose plate equals the default plate stored in AppPrefs. A null or
        // empty stored plate gives null.
        if (cars == null) {
            return null;
        }

        AppPrefs prefs = AppPrefs.getInstance();
        String preferred = prefs.getDefaultCarPlate();
        if (preferred == null || preferred.isEmpty()) {
            return null;
        }

        for (BindCarInfo car : cars) {
            if (preferred.equals(car.getCarnumber())) {
                return car;
            }
        }
        return null;
    }

    @Nullable
    private BindCarInfo findEnergyCar(List<BindCarInfo> cars) {
        if (cars == null) {
            return null;
        }

        // Scans from the end, so the last energy car in the list wins.
        for (int i = cars.size() - 1; i >= 0; i--) {
            BindCarInfo car = cars.get(i);
            if (car.isEnergyCar()) {
                return car;
            }
        }
        return null;
    }

    @Nullable
    private BindCarInfo findCarByPlate(List<BindCarInfo> cars, String plate) {
        if (cars == null) {
            return null;
        }

        // Returns the first exact plate match.
        for (int i = 0; i < cars.size(); i++) {
            BindCarInfo car = cars.get(i);
            if (plate.equals(car.getCarnumber())) {
                return car;
            }
        }
        return null;
    }

    public void selectDefaultCar() {
        // Read before the list is used so the earlier choice can survive a reload.
        BindCarInfo oriDefault = getSelectedCar();
        BindCarInfo newDefault = null;
        List<BindCarInfo> newCars = getItems();
        // The do-while(false) runs once; each break ends the search with newDefault as set so far.
        // An empty list leaves it null.
        do {
            //No car data.
            if (newCars == null || newCars.isEmpty()) {
                break;
            }

            //Same cars
            if (newCars.contains(oriDefault)) {
                newDefault = oriDefault;
                break;
            }

            //Select the matching car.
            if (oriDefault != null) {
                // Keeps the selection when a reload brings new objects with the same plate.
                newDefault = findCarByPlate(newCars, oriDefault.getCarnumber());
            }

            //No matching car, auto select one.
            if (isSelfParkEnabled()) {//自主停车选择第一辆车
                if (newDefault == null) {
                    // In self-park mode the fallback is simply the first car.
                    newDefault = newCars.get(0);
                }

            } else {
                if (newDefault == null) {
                    // Otherwise the fallback order is: the stored preferred plate, then the last
                    // energy car, then the last car in the list.
                    newDefault = findPreferredCar(newCars);
                }
                if (newDefault == null) {
                    newDefault = findEnergyCar(newCars);
                }

                if (newDefault == null) {
                    newDefault = newCars.get(newCars.size() - 1);
                }
            }
        } while (false);

        // Notifies only if the chosen reference differs from the current one.
        setSelectedCar(newDefault);
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // Runs after super.setItems because selectDefaultCar reads the new list through getItems.
        selectDefaultCar();
        notifyDataSetChanged();
    }

    public String getAddHint() {
        // Text for the hint row, chosen by the self-park flag and by whether any cars are loaded.
        return isSelfParkEnabled() ? "请绑定车牌后自主停车" : (super.getCount() > 0) ? "" : "";
    }

    public void setShowAddItem(boolean showAddItem) {
        // Skips the redraw when the flag is unchanged.
        if (this.showAddItem != showAddItem) {
            this.showAddItem = showAddItem;
            notifyDataSetChanged();
        }
    }

    public boolean isAddItemPosition(int position) {
        // True only when the flag reserves the add row and the position is the last row.
        return (!showAddItem) && getCount() - 1 == position;
    }

    public void selectCarAt(int position) {
        // The hint and add rows map to null, which clears the selection.
        setSelectedCar(getCar(position));
    }

    private void setSelectedCar(BindCarInfo car) {
        // The reference check avoids repeated callbacks and redraws when the same car is chosen
        // again.
        if (selectedCar != car) {
            selectedCar = car;
            listener.onCarSelected(selectedCar);
            notifyDataSetChanged();
        }
    }

    public BindCarInfo getSelectedCar() {
        return selectedCar;
    }
}
