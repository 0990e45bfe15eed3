/*
 * Robolectric tests of the sound-choice screen: one reaches it through the main activity's drawer,
 * previews the short sound and then picks its row, and the other starts the screen directly and
 * previews both sounds in turn. Each test registers fake media info for the raw sound resources
 * before any click, so the shadow media player has a known source to prepare and start. The stored
 * choice is read back through the app's shared-preference wrapper.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AthanSoundTest {

    @Test
    public void drawerOpensScreenThatPreviewsAndStoresTheChosenSound() {
        MainActivity main = Drawer.launch();
        Drawer.open(main, R.string.title_drawer_Adhan_Sound);
        // The drawer tap only records an intent on the main activity's shadow, so the screen is
        // built from that intent and receives whatever extras the drawer set.
        QCP_Athan_sound screen = Robolectric.buildActivity(QCP_Athan_sound.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // ShadowMediaPlayer finds media info by this resource URI; MediaInfo(1000, 0) gives a
        // one-second sound with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.parse("android.resource://" + screen.getPackageName() + "/raw/azan")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView play = (ImageView) screen.findViewById(R.id.img_play_Adhan_sound);
        play.performClick();
        // Playback starting is checked through the play button switching to the stop drawable.
        assertEquals(R.drawable.stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.ll_Adhan_sound).performClick();
        // The default 0 differs from the expected 1, so a key that was never written fails here
        // instead of passing.
        assertEquals(1, QCP_SharedPreference.getInstance(screen).getInt("Adhan_sound", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewOfTheOtherSoundReleasesTheFirstPlayer() {
        QCP_Athan_sound screen = Robolectric.buildActivity(QCP_Athan_sound.class).setup().get();
        // Each play button makes its own player, so both raw sounds need media info.
        for (String sound : new String[]{"azan", "azan_full"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.parse("android.resource://" + screen.getPackageName() + "/raw/" + sound)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // The listener records the players in creation order, so index 0 belongs to the first
        // preview and index 1 to the second.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        screen.findViewById(R.id.img_play_Adhan_sound).performClick();
        screen.findViewById(R.id.img_play_Adhan_sound_full).performClick();
        // Two players means the second tap created a new one; END on the first shows it was
        // released, STARTED on the second shows it plays.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
