/*
 * Checks under Robolectric that a Music sound that is started, stopped and started again is
 * playing at the end, with the shadow player failing the test on any call made in a state Android
 * refuses.
 */
package newgame.main.Cynos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sydatro.tom.pkdzjsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void soundPlaysAgainAfterStop() {
		// Every source reports a length of 300 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(300, 0));
		Music gold = new Music(RuntimeEnvironment.getApplication());
		gold.initSound(R.drawable.gold);
		shadowOf(gold.mMediaMusic).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);// a device refuses a start out of turn
		gold.playSound(false);
		gold.stopSound(0);
		gold.playSound(false);
		assertTrue(gold.mMediaMusic.isPlaying());
	}
}
