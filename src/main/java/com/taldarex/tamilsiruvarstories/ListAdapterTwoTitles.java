/*
 * Supplies the rows of a ListView from a list of Categories, one row per entry, each showing the
 * category name in a title TextView. getView fetches the inflater lazily on the first bind, reuses
 * a recycled row when the list offers one, and on each bind reads the stored font-size index from
 * the "fontsize" preferences and maps it through fontsizeArray to a text size.
 */
package com.taldarex.tamilsiruvarstories;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The main list's adapter: one row per category, ListAdapterSimple's counterpart.
 */
public class ListAdapterTwoTitles extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Categories> categories;

    public ListAdapterTwoTitles(Activity activity, List<Categories> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Maps a stored index to a text size: index 0 gives "15" and index 10 gives "25", so the
     * stored index must lie in 0..10. The default index 4 gives "19".
     */
    final String[] fontsizeArray = {"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int location) {
        return categories.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, since the categories carry no id that is used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up from the activity once, on the first bind, and kept for every
        // later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when the list passes no recycled row. A reused row keeps its
        // views and has only its text size and text reset below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_two_titles, null);

        TextView title = (TextView) convertView.findViewById(R.id.title);

        // Read on every bind, so the fresh adapter that the font dialog sets takes the new size.
        SharedPreferences settings = convertView.getContext().getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        // setTextSize(float) takes scaled pixels, so with the default index 4 the title is set to
        // 19 sp.
        title.setTextSize(Float.valueOf(fontsizeArray[settings.getInt("fontsize", 4)]));

        title.setText(categories.get(position).getCatgName());

        return convertView;
    }

}
