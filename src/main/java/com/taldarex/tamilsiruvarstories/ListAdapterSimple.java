/*
 * Turns a story list into one-line rows that show each title. The text size comes from the index
 * saved in the "fontsize" preferences.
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

@SuppressWarnings("ALL")
public class ListAdapterSimple extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Stories> stories;

    public ListAdapterSimple(Activity activity, List<Stories> stories) {
        this.activity = activity;
        this.stories = stories;
    }

    /**
     * Indexed by the saved font preference; the default index 4 gives size 20.
     */
    final String[] fontsizeArray = {"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public Object getItem(int location) {
        return stories.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not the story id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up on first use and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused as they are; only the title size and text are set again below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_single, null);

        TextView title = (TextView) convertView.findViewById(R.id.title);

        Float fontSize = 15f;
        // Read for every row, so a new font choice shows as soon as the list is bound or redrawn.
        SharedPreferences settings = convertView.getContext().getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        int idx = settings.getInt("fontsize", 4);
        fontSize = Float.valueOf(fontsizeArray[idx]);
        title.setTextSize(fontSize);

        title.setText(stories.get(position).getTitle());

        return convertView;
    }

}
