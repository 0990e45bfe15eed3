/*
 * Drives the Names of Allah, Duas and Kalima screens under Robolectric. Each test opens a screen
 * through Drawer on a freshly launched MainActivity, then checks its rows, the detail activity a
 * row starts, and audio playback. Audio only plays because addAudio registers media info with
 * ShadowMediaPlayer for a raw resource URI before the click that creates the player. A started
 * detail activity is rebuilt from the intent that MainActivity recorded. The main looper is then
 * idled so posted work runs before views are read. Icons are compared by the drawable resource id
 * their shadow was created from.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NamesDuasKalimasTest {

    // The host's media for one raw resource, as MediaPlayer.create asks for it.
    private static void addAudio(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer matches media info by data source, so this URI must be built the same
        // way as the player's own. If it differs, preparing the player finds no info.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name);
        // MediaInfo(1000, 0) describes a 1000 ms clip with no preparation delay, so the player is
        // ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(View parent, int id) {
        // The id must name a TextView inside parent; an id that is not found throws a
        // NullPointerException here.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // Returns the R.drawable id the drawable was created from, so play and stop icons can be
        // compared by id rather than by image.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void namesListShowsNinetyNineRowsAndPlayTogglesThatRowsAudio() {
        MainActivity main = Drawer.launch();
        Fragment names = Drawer.open(main, R.string.title_drawer_Names_of_ALLAH);
        ListView list = (ListView) names.getView().findViewById(R.id.name_list);
        assertEquals(99, list.getCount());
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is unscrolled. Child 2 is the third name, index 2 of both string arrays.
        View row = list.getChildAt(2);
        assertEquals(main.getResources().getStringArray(R.array.names_name)[2], text(row, R.id.txt_name));
        assertEquals(main.getResources().getStringArray(R.array.names_ar)[2], text(row, R.id.txt_ar_name));

        // Registered before the first click, so the player that click creates finds its media; a_3
        // is one past the zero-based index 2.
        addAudio("a_3");
        ImageView play = (ImageView) row.findViewById(R.id.play_img);
        // The first click must switch the icon to stop, and a second click on the same view
        // switches it back to play.
        play.performClick();
        assertEquals(R.drawable.stop, icon(play));
        play.performClick();
        assertEquals(R.drawable.play, icon(play));
    }

    // A row's player is released when another row plays and when the screen closes; a recycled
    // row shows stop only for the row that plays.
    @Test
    public void namesPlayersAreReleasedAndRecycledRowsShowTheirOwnIcon() {
        // Collects every shadow player in creation order, so index 0 belongs to the first row
        // played and index 1 to the second.
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // Both clips are registered up front because rows 0 and 1 are each played below.
        addAudio("a_1");
        addAudio("a_2");
        MainActivity main = Drawer.launch();
        Fragment names = Drawer.open(main, R.string.title_drawer_Names_of_ALLAH);
        ListView list = (ListView) names.getView().findViewById(R.id.name_list);
        list.getChildAt(0).findViewById(R.id.play_img).performClick();
        // Passing row 0's view as convertView for position 20 imitates recycling. The reused view
        // must show play, even though it came from the playing row.
        assertEquals(R.drawable.play, icon((ImageView) list.getAdapter().getView(20, list.getChildAt(0), list).findViewById(R.id.play_img)));
        // A view from idle row 3, reused for position 0, must show stop, because position 0 is the
        // one playing.
        assertEquals(R.drawable.stop, icon((ImageView) list.getAdapter().getView(0, list.getChildAt(3), list).findViewById(R.id.play_img)));

        // Playing row 1 while row 0 plays must release the first player, which leaves it in END.
        list.getChildAt(1).findViewById(R.id.play_img).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // Leaving the names screen through the drawer must release the player still held.
        Drawer.open(main, R.string.title_drawer_Duas);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void duaGroupOpensItsEntries() {
        MainActivity main = Drawer.launch();
        Fragment duas = Drawer.open(main, R.string.title_drawer_Duas);
        ListView list = (ListView) duas.getView().findViewById(R.id.dua_lst);
        // Ids are shown zero-padded to two digits, so the second row reads 02.
        assertEquals("02", text(list.getChildAt(1), R.id.txt_dua_id));
        // Fires the list's item click for position 1. The resulting intent is read from
        // MainActivity's shadow rather than launched.
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume with the recorded intent, so its extras reach the
        // activity.
        QCP_Dua_Meaning_Activity meaning = Robolectric.buildActivity(QCP_Dua_Meaning_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The group title is in the toolbar's own txt_title view, not the action bar title.
        assertEquals("Eating", text(meaning.findViewById(R.id.toolbar), R.id.txt_title));
        ListView entries = (ListView) meaning.findViewById(R.id.meaning_dua_list);
        assertEquals(3, entries.getCount());
        View first = entries.getChildAt(0);
        assertEquals("01.", text(first, R.id.txt_no));
        assertEquals("بِسْمِ اللّٰهِ", text(first, R.id.txt_dua_arbic));
        assertEquals("Bismillah.", text(first, R.id.txt_dua_transliteration));
        assertEquals("In the name of Allah. (Before eating)", text(first, R.id.txt_dua_meaning));
    }

    @Test
    public void kalimaOpensWithItsTextsAndPlaysAndPausesFromTheMenu() throws Exception {
        // Installed before launch so the six kalima rows exist when the list loads.
        Drawer.installDatabase();

        MainActivity main = Drawer.launch();
        Fragment kalimas = Drawer.open(main, R.string.title_drawer_Kalima);
        ListView list = (ListView) kalimas.getView().findViewById(R.id.kalma_lst);
        assertEquals(6, list.getCount());
        assertEquals("Third Kalima: Tamjeed (Glorification)", text(list.getChildAt(2), R.id.txt_kalma_title));
        // Position 2 is the third kalima, whose title is checked just above.
        shadowOf(list).performItemClick(2);

        Intent started = shadowOf(main).getNextStartedActivity();
        Kalma_Detail_Activity detail = Robolectric.buildActivity(Kalma_Detail_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Third Kalima: Tamjeed (Glorification)", detail.getSupportActionBar().getTitle().toString());
        // The decor view holds the whole window, so lookups from it reach any view the activity
        // inflated.
        View screen = detail.getWindow().getDecorView();
        // startsWith keeps the check to the opening words of each long text.
        assertTrue(text(screen, R.id.txt_kalma_ar).startsWith("سُبْحَانَ اللّٰهِ"));
        assertTrue(text(screen, R.id.txt_kalma_en).startsWith("Subhanallahi wal-hamdu"));
        assertTrue(text(screen, R.id.txt_kalma_meaning).startsWith("Glory be to Allah"));

        addAudio("kalma_3");
        // The audio action is clicked through its ActionMenuItemView, so the tap goes through the
        // menu as a user's would.
        ActionMenuItemView audio = (ActionMenuItemView) detail.findViewById(R.id.id_audio);
        audio.performClick();
        // The icon is read from the menu item, since the item itself is swapped between stop and
        // play.
        assertEquals(R.drawable.stop, shadowOf(audio.getItemData().getIcon()).getCreatedFromResId());
        audio.performClick();
        assertEquals(R.drawable.play, shadowOf(audio.getItemData().getIcon()).getCreatedFromResId());
    }
}
