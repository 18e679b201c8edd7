/*
 * Wraps one MediaPlayer for a sound resource. initSound must run first to create the player, and
 * the play, pause, volume and stop methods then act on it. Every method does nothing while muted
 * is set.
 */
package newgame.main.Cynos;

import android.content.Context;
import android.media.MediaPlayer;

public class Music {
	Context mContext;
	MediaPlayer mMediaMusic = null;
	boolean muted = false;

	public Music (Context context) {
		mContext = context;
	}

	public void initSound(int resId) {
		if (!muted) {
			// Releases the previous player so that only one is held at a time.
			if (mMediaMusic != null)
				mMediaMusic.release();
			mMediaMusic = MediaPlayer.create(mContext, resId);
		}

	}

	public void replay(boolean looping) {
		if (!muted) {
			// If the sound is already playing, it jumps back to the start instead of starting
			// again.
			if (mMediaMusic.isPlaying() == false) {
				mMediaMusic.start();
				mMediaMusic.setLooping(looping);
			} else {
				mMediaMusic.seekTo(0);
			}
		}
	}

	public void playSound(boolean looping) {
		if (!muted) {
			if (mMediaMusic.isPlaying() == false) {
				mMediaMusic.start();
				mMediaMusic.setLooping(looping);
			}

		}
	}

	public void setVolume(int volume) {
		if (!muted) {
			if (mMediaMusic.isPlaying()) {
				// The int widens to a float on MediaPlayer's 0.0 to 1.0 scale, so 1 is full level.
				mMediaMusic.setVolume(volume, volume);
			}
		}
	}

	public void stopSound(int value) {
		if (!muted) {
			if (mMediaMusic.isPlaying()) {
				mMediaMusic.stop();
				try {
					mMediaMusic.prepare();// a stopped player starts again only once prepared
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void pauseSound() {
		if (!muted) {
			if (mMediaMusic.isPlaying()) {
				mMediaMusic.pause();
			}
		}
	}
}
