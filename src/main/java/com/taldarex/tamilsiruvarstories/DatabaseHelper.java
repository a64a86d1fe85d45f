/*
 * Creates and seeds a local SQLite database of children's stories with two tables, categories and
 * stories, and hands their rows to the app as lists of Categories and Stories objects. onCreate
 * builds both tables, inserts a regular category with id 1 and a favorites category with id 10001,
 * then loads the stories through AddStories. A story is a favorite when its fav column holds the
 * text 'yes'. AddFav and DelFav set or clear that value, IsFavoriteExists and IsStoryExists test
 * it, and GetStories switches to a fav query when asked for the favorites category id. Each read
 * or update method opens the database and closes it before returning.
 */
package com.taldarex.tamilsiruvarstories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    SQLiteDatabase db1;
    public static final String DATABASE_NAME = "tamil_stories";
    public static final String Category_DB_NAME = "categories";
    public static final String Story_DB_NAME = "stories";
    Context c;
    /**
     * Id of the favorites category row; GetStories compares the requested category id against it
     * to choose between a category query and a fav='yes' query.
     */
    int favCatgID = 10001;

    public DatabaseHelper(Context context) {
        // The version passed here is 1. Raising it makes SQLiteOpenHelper call onUpgrade, which
        // drops and rebuilds both tables.
        super(context, DATABASE_NAME, null, 1);
        this.c = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any failure while creating or seeding is printed and swallowed, so onCreate returns
        // normally and the database may hold only some of the tables or rows.
        try {


            String sqcatg = "CREATE TABLE IF NOT EXISTS " + Category_DB_NAME + " (_id INTEGER PRIMARY KEY, category TEXT)";
            db.execSQL(sqcatg);
            ContentValues values = new ContentValues();

            values.put("_id", 1);
            values.put("category", "சிறுவர் கதைகள்");
            db.insert(Category_DB_NAME, null, values);			

			// Reusing values overwrites both keys, so this second insert writes row 10001, which
			// must equal favCatgID for GetStories to pick the favorites query.
			values.put("_id", favCatgID);
            values.put("category", "Favorites");
            db.insert(Category_DB_NAME, null, values);	
			

            String sqrec = "CREATE TABLE IF NOT EXISTS " + Story_DB_NAME + " (_id INTEGER PRIMARY KEY, catgid integer, title TEXT, fav TEXT, story TEXT)";
            db.execSQL(sqrec);
            // A fresh ContentValues is passed because the one above still holds a category key,
            // and the stories table has no column for it.
            AddStories(new ContentValues(), db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Inserts the app's stories into the stories table, all in category 1 and none a favorite.
     */
    public void AddStories(ContentValues values, SQLiteDatabase db) {
        String[][] stories = {
                {"சிறிய விதை", "மீனா தன் வீட்டுத் தோட்டத்தில் ஒரு சிறிய விதையை நட்டாள். தினமும் காலையில் அதற்குத் தண்ணீர் ஊற்றினாள். ஒரு வாரம் கழித்து ஒரு பச்சை இலை எட்டிப் பார்த்தது. மீனா மகிழ்ந்து குதித்தாள். பொறுமையாகக் காத்திருந்தால் நல்லது நடக்கும்."},
                {"பகிர்ந்த மாம்பழம்", "ரவியும் அவன் தங்கை கீதாவும் பள்ளியிலிருந்து வந்தார்கள். மேசையில் ஒரே ஒரு மாம்பழம் இருந்தது. ரவி அதை இரண்டாக வெட்டி, பெரிய பாதியைத் தங்கைக்குக் கொடுத்தான். கீதா சிரித்தாள். பகிர்ந்து உண்டால் சுவை கூடும்."},
                {"புதிய நண்பன்", "பள்ளிக்கு ஒரு புதிய மாணவன் வந்தான். அவன் யாருடனும் பேசாமல் தனியாக அமர்ந்திருந்தான். அருண் அவனிடம் சென்று தன் வண்ணப் பென்சில்களைக் காட்டினான். இருவரும் சேர்ந்து ஒரு யானை படம் வரைந்தார்கள். அன்பான ஒரு சொல் புதிய நட்பைத் தொடங்கும்."}
        };
        // Ids are i + 1, so the three stories get ids 1, 2 and 3. The same ContentValues is reused
        // each pass, since every row sets all five keys again.
        for (int i = 0; i < stories.length; i++) {
            values.put("_id", i + 1);
            values.put("catgid", 1);
            values.put("title", stories[i][0]);
            values.put("story", stories[i][1]);
            values.put("fav", "");
            db.insert(Story_DB_NAME, null, values);
        }
    }

    public List<Categories> GetCategories() {
        // Opens the database through a second helper on the same context and keeps it in db1,
        // which is closed once the rows are read.
        DatabaseHelper dbAdapter = new DatabaseHelper(c);
        db1 = dbAdapter.getWritableDatabase();
        String sql = "SELECT _id, category FROM categories";
        Cursor cursor = db1.rawQuery(sql, null);
        List<Categories> categories = new ArrayList<Categories>();

        while (cursor.moveToNext()) {
            String catg = cursor.getString(cursor.getColumnIndex("category"));
            int catgid = cursor.getInt(cursor.getColumnIndex("_id"));

            Categories cat = new Categories();
            cat.setCatgName(catg);
            cat.setCatgID(catgid);
            categories.add(cat);
        }
        cursor.close();
        db1.close();
        return categories;
    }

    public List<Stories> GetStories(int catgid) {
        DatabaseHelper dbAdapter = new DatabaseHelper(c);
        db1 = dbAdapter.getWritableDatabase();
        String sql;
        Cursor cursor;
		// Example: GetStories(1) selects the stories whose catgid is 1. GetStories(10001) ignores
		// catgid and selects every story whose fav is 'yes', whatever its category.
		if(catgid!=favCatgID){
       	  sql = "SELECT _id,catgid, title,story,fav FROM stories where catgid=" + catgid;
          cursor = db1.rawQuery(sql, null);
		}
		else
		{
          sql = "SELECT _id,catgid, title,story,fav FROM stories where fav='yes'";
		  cursor = db1.rawQuery(sql, null);
		}


        List<Stories> stories = new ArrayList<Stories>();

        while (cursor.moveToNext()) {
            int catgId = cursor.getInt(cursor.getColumnIndex("catgid"));
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String story = cursor.getString(cursor.getColumnIndex("story"));
            String fav = cursor.getString(cursor.getColumnIndex("fav"));

            Stories story1 = new Stories();
            story1.setStoryId(_id);
            story1.setCatgId(catgId);
            story1.setTitle(title);
            story1.setStory(story);
            story1.setFav(fav);
            stories.add(story1);
        }
        cursor.close();
        db1.close();
        return stories;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Drops both tables, then reruns onCreate, so an upgrade reseeds categories and stories
        // and clears every stored favorite.
        db.execSQL("DROP TABLE IF EXISTS " + Category_DB_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + Story_DB_NAME);		
        onCreate(db);
    }

  
    public void AddFav(int id){
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("fav", "yes");
    // The story id is concatenated into the where clause. An id with no matching row updates
    // nothing.
    db.update(Story_DB_NAME, values, "_id=" + id, null);
    db.close();
    }

    public void DelFav(int id){
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    // Clearing sets fav to an empty string, the same value AddStories seeds, so the story drops
    // out of the fav='yes' queries.
    values.put("fav", "" );
    db.update(Story_DB_NAME, values, "_id=" + id, null);
    db.close();
    }

    public boolean IsFavoriteExists() {
        String countQuery = "SELECT * FROM stories  where fav='yes'";
        boolean flag = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Only the row count is used: any story marked 'yes' makes this true.
        int cnt = cursor.getCount();
        if(cnt>0)
           flag = true;
        cursor.close();        
        db.close();
        return flag;
    }
    public boolean IsStoryExists(int id) {

        // True only when the story with this id is marked 'yes'. A story that exists but is not a
        // favorite gives false.
        String countQuery = "SELECT * FROM stories where fav='yes' and _id="+id;
        SQLiteDatabase db = getReadableDatabase();
        boolean flag = false;
        Cursor cursor = db.rawQuery(countQuery, null);
         int cnt =  cursor.getCount();
        if(cnt>0)
           flag = true;
           
        cursor.close();
        db.close();
        return flag;
    }

}
