/*
 * Supplies the grid of plate-letter keys for an AdapterView. Each cell is a newly inflated
 * TextView showing one key string, and one extra cell at the end is drawn as a delete key. The
 * adapter is the click handler for every cell and forwards the tapped view to the single
 * registered OnCarItemClickListener. The listener gets only the view, so it must tell keys apart
 * from the view itself. Subclasses pass a different key set through the protected constructor.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

/*
 * 字母键盘适配类
 */
public class CarAdapter extends BaseAdapter implements View.OnClickListener {

    //保存键值，最后一项为删除键
    private final String[] letters;
    private Context context;

    /**
     * There is only one listener, and each setOnCarItemClickListener call replaces it. Clicks are
     * ignored while it is null.
     */
    private OnCarItemClickListener listener;

    public interface OnCarItemClickListener {
        void onCarItemClick(View view);
    }

    public CarAdapter(Context context) {
        this(context, new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
    }

    protected CarAdapter(Context context, String[] letters) {
        super();
        this.context = context;
        this.letters = letters;
    }

    @Override
    public int getCount() {
        // One more than the number of keys; the last position is the delete key.
        return letters.length + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the key string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored, so every call inflates a new view. Inflating with a null
        // parent does not apply the layout root's params.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
        if (i < letters.length) {
            textView.setText(letters[i]);
            textView.setGravity(Gravity.CENTER);
        } else {
            // Only position letters.length, the last one, gets here. It gets the delete drawable
            // as its background and no text is set.
            textView.setBackgroundResource(R.drawable.parking_bind_delete);
        }
        textView.setClickable(true);
        textView.setOnClickListener(this);
        return textView;
    }

    public void setOnCarItemClickListener(OnCarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCarItemClick(view);
        }
    }
}
