/*
 * Boots the app's launcher activity in Robolectric and prints the toolbar title, then each row
 * title of that activity's list, indented by two spaces. The launcher is resolved from the package
 * manager's launch intent, so this follows whichever activity the manifest marks as the launcher.
 * That activity is driven through create, start, resume and visible before anything is read.
 */
package com.taldarex.tamilsiruvarstories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, in its host here, Robolectric, and prints its first
 * screen: the README's start command runs it. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class named in the manifest is not
        // an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();

        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Each getView call gets a null convertView, so every row is freshly inflated from the
        // adapter's data rather than read from the rows on screen.
        for (int i = 0; i < adapter.getCount(); i++)
            System.out.println("  " + ((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText());
    }
}
