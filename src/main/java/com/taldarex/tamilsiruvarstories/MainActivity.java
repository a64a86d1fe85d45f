/*
 * Home screen listing story categories, with a navigation drawer for font size, sharing, contact
 * and privacy. LoadData fills the static categories list from DatabaseHelper and binds it through
 * ListAdapterTwoTitles. A click opens ListActivity for that category, or shows a toast if it has
 * no stories. When that screen returns under request code 9998, the categories are loaded again.
 * On create the shared "adshown" preference is reset to "no". This lets one interstitial be shown
 * on a category click or on a back press in ListActivity. The font dialog saves the index that
 * every list and story screen reads from the "fontsize" preferences.
 */
package com.taldarex.tamilsiruvarstories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    protected Cursor cursor;

    protected SQLiteDatabase db;
    Float fontSize;
    private ListView listView;
    InterstitialAd interstitial;
    /**
     * Set to 1 by the ad listener's onAdLoaded callback; the show-or-open choice below runs only
     * while it is 0.
     */
    private int adshown = 0;
    NavigationView navigationView = null;
    private static Tracker mTracker;
    /**
     * Same table as both list adapters and SingleViewActivity. All four look up the index stored
     * under "fontsize", so they must stay in step.
     */
    final String[] fontsizeArray = {"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};

    /**
     * Replaced on each LoadData. Click positions index into it, and they match the rows because
     * the adapter is built from the same list.
     */
    public static List<Categories> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //setting header text
        setTitle("சிறுவர் கதைகள்");

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adinterEnter));
        AdRequest iReq = new AdRequest.Builder().build();
        interstitial.loadAd(iReq);

        // Clears the one-ad flag each time this screen is created, so the click handler below or
        // ListActivity's back press may show the interstitial again.
        SharedPreferences sPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("adshown", "no");
        editor.commit();

        // Create the adView.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle drives the drawer icon in the toolbar; syncState matches the icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        listView = (ListView) findViewById(R.id.list);
        LoadData();

        AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {
                SharedPreferences sPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String sVal = sPref.getString("adshown", "no");

                // With no ad loaded, the category's story list opens straight away.
                if (interstitial.isLoaded()) {
                    if (adshown == 0) {
                        // A "yes" flag means an ad was already shown from this screen or the list
                        // screen, so the story list opens directly.
                        if ("yes".equals(sVal)) {
                            LoadStoryList(v, position);
                        }
                        else {
                            // The ad is shown and the flag set to "yes". The story list is then
                            // opened by onAdClosed in the listener below, not here.
                            interstitial.show();
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.putString("adshown", "yes");
                            editor.commit();
                        }
                    }

                    // The listener is replaced on every click and captures this click's view and
                    // position, so closing the ad opens the category clicked last.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            LoadStoryList(v, position);
                        }

                        @Override
                        public void onAdLoaded() {
                            adshown = 1;
                        }
                    });
                } else {
                    LoadStoryList(v, position);
                }
            }
        };
        // Assign our listener to the ListView.
        listView.setOnItemClickListener(listViewItemClickListener);

    }

    /**
     * Queries the category's stories only to decide whether to open ListActivity, which runs the
     * same query again. For an empty category only a toast appears.
     */
    protected void LoadStoryList(View v, int position) {
        DatabaseHelper db = new DatabaseHelper(v.getContext());
        // position indexes the static categories list filled by LoadData.
        List<Stories> stories = db.GetStories(categories.get(position).getCatgID());

        if (stories.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No stories found", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getApplicationContext(), ListActivity.class);
            intent.putExtra("catgid", categories.get(position).getCatgID());
            intent.putExtra("catgname", categories.get(position).getCatgName());
            // onActivityResult matches 9998 and reloads the categories when ListActivity closes,
            // whatever its result code.
            startActivityForResult(intent, 9998);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9998) {
            LoadData();
        }

    }

    /**
     * Each call queries again and replaces both the static list and the adapter, instead of
     * updating the old adapter in place.
     */
    protected void LoadData() {

        DatabaseHelper db = new DatabaseHelper(this);

        categories = db.GetCategories();
        ListAdapterTwoTitles adapter = new ListAdapterTwoTitles(this, categories);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Interface method to handle the navigation view item on click events.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Get the id of the clicked item.
        int id = item.getItemId();

        // Offers the sizes from fontsizeArray as a single-choice list. The saved index is
        // preselected; the default index 4 shows as 20.
        if (id == R.id.nav_font) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                List<String> list = new ArrayList<String>();

                // Copied into a CharSequence array because setSingleChoiceItems takes one.
                for (int i = 0; i < fontsizeArray.length; i++) {
                    list.add(fontsizeArray[i]);
                }

                final CharSequence[] items = list.toArray(new CharSequence[list.size()]);
                builder.setTitle("Set Font Size");

                final SharedPreferences settings = getSharedPreferences("fontsize", MODE_PRIVATE);
                final int checkedItem = settings.getInt("fontsize", 4);
                builder
                        .setSingleChoiceItems(
                                items,
                                checkedItem,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int item) {

                                        SharedPreferences.Editor editor = settings.edit();
                                        // Stores the chosen index, not the size. Picking "18"
                                        // stores 3, and each screen maps it back through its own
                                        // copy of the table.
                                        editor.putInt("fontsize", item);
                                        editor.commit();

                                        // Binding a fresh adapter redraws the visible rows at the
                                        // new size.
                                        ListAdapterTwoTitles adapter = new ListAdapterTwoTitles(MainActivity.this, categories);
                                        adapter.notifyDataSetChanged();
                                        listView.setAdapter(adapter);
                                        dialog.cancel();
                                    }
                                });

                final AlertDialog alert = builder.create();
                alert.show();
                // Read right after show() and before any choice is made, so it holds the size
                // saved before the dialog opened.
                fontSize = Float.valueOf(fontsizeArray[settings.getInt("fontsize", 4)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_share) {
            try {
                // Plain-text share of the app's store link through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Reg. Android app 'Tamil Kids Stories'");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Tamil Kids Stories App http://play.google.com/store/apps/details?id=com.taldarex.tamilsiruvarstories");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_contact) {
            try {
                // A mailto URI with ACTION_SENDTO offers only apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Android app 'Tamil Kids Stories'");
                startActivity(Intent.createChooser(intent, "Send mail"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_privacy) {
            try {
                String url = "https://apps.example/privacy-policy";
                // Opens the privacy policy page in whichever app handles the URL.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for every item, handled or not, so the drawer closes and the selection is
        // reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
