/*
 * Hosts a navigation drawer whose list is built from drawer_titles, and swaps the screen for each
 * entry picked. onCreate resolves each string resource into a list label, sends clicks to
 * select_item, and links the action-bar home button to the drawer through an
 * ActionBarDrawerToggle. select_item maps a list position back to its string id. It then either
 * replaces the single fragment in R.id.container or, for the last three entries, starts a separate
 * activity. The list positions and the titles array share one order, so moving or adding an entry
 * changes what each position opens.
 */
package com.sylalor.athan.ramadantimes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.fragment.QCP_Allah_names;
import com.sylalor.athan.ramadantimes.fragment.QCP_Duas;
import com.sylalor.athan.ramadantimes.fragment.QCP_Islamic_Calender_New;
import com.sylalor.athan.ramadantimes.fragment.QCP_Kalima;
import com.sylalor.athan.ramadantimes.fragment.QCP_Monthly_Prayer_Time;
import com.sylalor.athan.ramadantimes.fragment.QCP_Prayer_Time;
import com.sylalor.athan.ramadantimes.fragment.QCP_Ramadan_Timings;
import com.sylalor.athan.ramadantimes.fragment.QCP_Setting;
import com.sylalor.athan.ramadantimes.fragment.QCP_Tasbeeh;
import com.sylalor.athan.ramadantimes.fragment.QCP_Zakat;

/**
 * The main screen: a navigation drawer with a section for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    // Drawer sections, in the order they are listed.
    private final int[] drawer_titles = {
            R.string.title_drawer_Prayer_Times,
            R.string.title_drawer_Monthly_Prayer_Timings,
            R.string.title_drawer_Ramadan_Timings,
            R.string.title_drawer_Islamic_Calendar,
            R.string.title_drawer_Names_of_ALLAH,
            R.string.title_drawer_Duas,
            R.string.title_drawer_Kalima,
            R.string.title_drawer_Tasbih,
            R.string.title_drawer_Zakat,
            R.string.title_drawer_Settings,
            R.string.title_drawer_Adhan_Sound,
            R.string.title_drawer_Location,
            R.string.title_drawer_Login,
    };

    private DrawerLayout drawer_layout;
    private ListView drawer_list;
    private ActionBarDrawerToggle drawer_toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_list = (ListView) findViewById(R.id.drawer_list);

        // Labels are resolved once here in the current locale, so a later language change shows up
        // only when this runs again.
        String[] titles = new String[drawer_titles.length];
        for (int i = 0; i < drawer_titles.length; i++) {
            titles[i] = getString(drawer_titles[i]);
        }
        drawer_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        // position indexes drawer_titles directly, because titles was built in the same order.
        drawer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select_item(position);
            }
        });

        // The two strings describe the open and closed states for accessibility.
        drawer_toggle = new ActionBarDrawerToggle(this, drawer_layout, R.string.drawer_open, R.string.drawer_close);
        drawer_layout.addDrawerListener(drawer_toggle);
        // Needs a theme that provides an action bar; the home icon shown here is what the toggle
        // reacts to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the icon to match whether the drawer is currently open or closed.
        drawer_toggle.syncState();

        // Only a fresh start opens Prayer Times. After recreation the fragment manager restores
        // the fragment that was shown, and selecting again would replace it.
        if (savedInstanceState == null) {
            select_item(0);
        }
    }

    public void select_item(int position) {
        // The row is marked and the drawer closed before the switch, so entries that start an
        // activity also leave the drawer closed with their row checked.
        drawer_list.setItemChecked(position, true);
        drawer_layout.closeDrawer(GravityCompat.START);

        // The switch uses the resource id, not the position, so each entry stays tied to its
        // screen if the array order changes. Example: position 10 gives title_drawer_Adhan_Sound,
        // which starts QCP_Athan_sound. A position outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException.
        switch (drawer_titles[position]) {
            case R.string.title_drawer_Prayer_Times:
                show_fragment(new QCP_Prayer_Time());
                break;
            case R.string.title_drawer_Monthly_Prayer_Timings:
                show_fragment(new QCP_Monthly_Prayer_Time());
                break;
            case R.string.title_drawer_Ramadan_Timings:
                show_fragment(new QCP_Ramadan_Timings());
                break;
            case R.string.title_drawer_Islamic_Calendar:
                show_fragment(new QCP_Islamic_Calender_New());
                break;
            case R.string.title_drawer_Names_of_ALLAH:
                show_fragment(new QCP_Allah_names());
                break;
            case R.string.title_drawer_Duas:
                show_fragment(new QCP_Duas());
                break;
            case R.string.title_drawer_Kalima:
                show_fragment(new QCP_Kalima());
                break;
            case R.string.title_drawer_Tasbih:
                show_fragment(new QCP_Tasbeeh());
                break;
            case R.string.title_drawer_Zakat:
                show_fragment(new QCP_Zakat());
                break;
            case R.string.title_drawer_Settings:
                show_fragment(new QCP_Setting());
                break;
            // These three entries open activities instead of fragments, so the fragment underneath
            // stays as it was.
            case R.string.title_drawer_Adhan_Sound:
                startActivity(new Intent(this, QCP_Athan_sound.class));
                break;
            case R.string.title_drawer_Location:
                startActivity(new Intent(this, Location_Selection_Activity.class));
                break;
            case R.string.title_drawer_Login:
                startActivity(new Intent(this, QCP_Login_Activity.class));
                break;
        }
    }

    private void show_fragment(Fragment fragment) {
        // replace drops whatever fragment is in the container, and nothing goes on the back stack,
        // so Back leaves the activity rather than returning to an earlier section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button tap to open or close the drawer; other items go to the
        // default handling.
        return drawer_toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
