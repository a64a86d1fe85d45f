/*
 * Reader for one story, with previous and next paging, a favorite toggle and sharing. It pages
 * through the list ListActivity loaded, or queries again by category when that static list is
 * null. It starts at the entry whose id matches the "storyid" extra. currStoryIndex and p track
 * the story on screen and are shared by the paging methods and button listeners. The favorite
 * button is colored by whether DatabaseHelper has the story as a favorite, and this color is
 * refreshed on every move and toggle.
 */
package com.taldarex.tamilsiruvarstories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

@SuppressWarnings("ALL")
public class SingleViewActivity extends AppCompatActivity {
    private TextView title, txtstatus;
    private Button btnShare, btnFav, btnNext, btnPrev;
    private List<Stories> stories = null;
    private ScrollView titleScroll;
    private int storyID;
    private Stories p;
    /**
     * Index in stories of the story on screen. It stays within 0 to size-1 because both move
     * methods stop at the ends.
     */
    private int currStoryIndex = 0;
    /**
     * Indexed by the saved "fontsize" preference; the default index 4 gives 20.
     */
    final String[] fontsizeArray = {"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};
    Float fontSize;

    /**
     * Stops at the last entry with a toast. Otherwise it advances and redraws the title, text,
     * position label and favorite color. At index 4 of 10 it moves to index 5 and shows "6/10".
     */
    protected void moveNext() {
        if (currStoryIndex == stories.size() - 1) {
            Toast.makeText(this, "Showing last story", Toast.LENGTH_SHORT).show();
        } else {
            currStoryIndex++;
            p = stories.get(currStoryIndex);

            setTitle(p.title);
            title.setText(p.story);
            // Scrolls back to the top so the new story starts at its beginning.
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            txtstatus.setText(String.valueOf(currStoryIndex + 1) + "/" + String.valueOf(stories.size()));

            DatabaseHelper dbHelper = new DatabaseHelper(this);
            // The primary color marks a saved favorite; the grayed color marks a story not saved.
            if (dbHelper.IsStoryExists(p.getStoryID())) {
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
            }

        }
    }

    /**
     * Mirrors moveNext but stops at index 0 and steps backwards. At index 5 of 10 it moves to
     * index 4 and shows "5/10".
     */
    protected void movePrev() {
        if (currStoryIndex == 0) {
            Toast.makeText(this, "Showing first story", Toast.LENGTH_SHORT).show();
        } else {
            currStoryIndex--;
            p = stories.get(currStoryIndex);

            setTitle(p.title);
            title.setText(p.story);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            txtstatus.setText(String.valueOf(currStoryIndex + 1) + "/" + String.valueOf(stories.size()));

            DatabaseHelper dbHelper = new DatabaseHelper(this);
            if (dbHelper.IsStoryExists(p.getStoryID())) {
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_view);

        titleScroll = (ScrollView) findViewById(R.id.titleScroll);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnFav = (Button) findViewById(R.id.btnFav);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);
        txtstatus = (TextView) findViewById(R.id.status);
        title = (TextView) findViewById(R.id.title);

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Create the adView.
        AdView mAdView = (AdView) findViewById(R.id.adMob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Float fontSize = 15f;
        SharedPreferences settings = getSharedPreferences("fontsize", MODE_PRIVATE);
        // Same index lookup as the list screens, so the story text follows the size chosen in the
        // home screen's font dialog.
        fontSize = Float.valueOf(fontsizeArray[settings.getInt("fontsize", 4)]);
        title.setTextSize(fontSize);

        // ListActivity's LoadData fills this static list. When the system recreates this screen
        // after the process was killed, it is null, so the list's category is read again.
        stories = ListActivity.stories;
        if (stories == null) {
            stories = new DatabaseHelper(this).GetStories(getIntent().getIntExtra("catgid", 0));
        }
        // Unboxed from the extra, so the launching intent must put an int under "storyid", as the
        // list click does.
        storyID = (Integer) getIntent().getSerializableExtra("storyid");

        // Linear search for the story with the given id; if ids repeat, the last match wins.
        for (int i = 0; i < stories.size(); i++) {
            if (stories.get(i).storyId == storyID) {
                currStoryIndex = i;
                p = stories.get(i);
            }
        }

        setTitle(p.title);
        title.setText(p.story);

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // Reads the entry again by index so p and currStoryIndex agree before the buttons use
        // them.
        p = stories.get(currStoryIndex);

        // Position label, for example "3/12" for index 2 in a list of 12.
        txtstatus.setText(String.valueOf(currStoryIndex + 1) + "/" + String.valueOf(stories.size()));
        if (dbHelper.IsStoryExists(p.getStoryID())) {
            btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
        }

        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePrev();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                moveNext();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Uses p when clicked, so the shared title follows paging.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil Kids Stories App: " + p.title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Read " + p.title + " story at http://play.google.com/store/apps/details?id=com.taldarex.tamilsiruvarstories ");
                startActivity(Intent.createChooser(shareIntent, "Share this Story with your friends"));
            }
        });

        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper dbHelper = new DatabaseHelper(v.getContext());
                // The toggle follows the database, not the button color. An existing favorite is
                // removed and the button grayed; otherwise the story is added and the button
                // highlighted. ListActivity reloads when this screen returns, so its favorites
                // list drops removed stories.
                p = stories.get(currStoryIndex);
                if (dbHelper.IsStoryExists(p.getStoryID())) {
                    dbHelper.DelFav(p.getStoryID());
                    btnFav.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimaryGrayed));
                    Toast.makeText(getApplicationContext(), "Removed from favorites", Toast.LENGTH_SHORT).show();
                } else {
                    dbHelper.AddFav(p.getStoryID());
                    btnFav.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimary));
                    Toast.makeText(getApplicationContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
