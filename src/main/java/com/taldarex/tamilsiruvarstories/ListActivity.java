/*
 * Shows the stories of one category chosen on the home screen, reloading them from DatabaseHelper
 * when created and each time the story screen returns. LoadData stores the list in the static
 * stories field. Item clicks read that field by position, and SingleViewActivity reads it directly
 * to page through the same list. Request code 9999 links the story screen launch to the reload in
 * onActivityResult. A back press may show the interstitial, guarded by the shared "adshown"
 * preference.
 */
package com.taldarex.tamilsiruvarstories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ListActivity extends AppCompatActivity {

    /**
     * Replaced on every LoadData call and read by SingleViewActivity without a new query, so it
     * must hold the list this screen currently shows.
     */
    public static List<Stories> stories;
    public static int currCatgId;
    protected Cursor cursor;
    protected ListAdapter adapter1;
    protected SQLiteDatabase db;
    InterstitialAd interstitial;
    Context ctx = null;
    SharedPreferences settings;
    static int isOnCreateCalled;
    private ListView listView;
    private TextView status;
    /**
     * Category id of the favorites list, which onActivityResult handles differently.
     */
    int favCatgID = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adinterEnter));
        AdRequest iReq = new AdRequest.Builder().build();
        interstitial.loadAd(iReq);

        // Create the adView.
        AdView mAdView = (AdView) findViewById(R.id.adMob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Intent intent = getIntent();
        // The cast unboxes the extra, so the launching intent must put an int under "catgid", as
        // MainActivity.LoadStoryList does.
        currCatgId = (Integer) intent.getSerializableExtra("catgid");
        ctx = this.getApplicationContext();

        setTitle((String) intent.getSerializableExtra("catgname"));

        status = (TextView) findViewById(R.id.status);
        listView = (ListView) findViewById(R.id.list);

        LoadData();

        AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), SingleViewActivity.class);
                // position indexes the static list, which matches the adapter's rows because
                // LoadData builds both from one query.
                intent.putExtra("storyid", stories.get(position).getStoryID());
                intent.putExtra("catgid", currCatgId);
                // The category id is passed on too, so the story screen can query again if the
                // static list is gone.
                startActivityForResult(intent, 9999);
            }
        };
        // Assign our listener to the ListView.
        listView.setOnItemClickListener(listViewItemClickListener);
    }

    protected void LoadData() {

        DatabaseHelper db = new DatabaseHelper(this);

        stories = db.GetStories(currCatgId);
        // A list of 12 stories shows "12 stories".
        status.setText(String.valueOf(stories.size()) + " stories");
        ListAdapterSimple adapter = new ListAdapterSimple(this, stories);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9999) {
            DatabaseHelper db = new DatabaseHelper(this);

            // In the favorites category the story screen may have removed the last favorite;
            // instead of showing an empty list, the screen closes with a notice.
            if (currCatgId == favCatgID) {
                if (!db.IsFavoriteExists()) {
                    Toast.makeText(getApplicationContext(), "No favorite exists", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    LoadData();
                }
            } else {
                LoadData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same "MyPref"/"adshown" flag that MainActivity resets to "no" when created.
        // Whichever screen shows the ad first sets it to "yes", so the interstitial is not shown
        // again until the home screen is recreated.
        SharedPreferences sPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String adList = sPref.getString("adshown", "no");
        if (!"yes".equals(adList)) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                SharedPreferences.Editor editor = sPref.edit();
                editor.putString("adshown", "yes");
                editor.commit();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        }
        super.onBackPressed();
    }
}
