/*
 * Tick callback, run once by PeriodicTask for SoundToggleListener, that resumes the shared
 * background music.
 */
package com.teltenex.kof98;

import com.teltenex.kof98.util.TickListener;

final class SoundStartCallback implements TickListener
	{
		SoundToggleListener	parent;
		
		
		SoundStartCallback(SoundToggleListener parent)
		{
			this.parent = parent;
		}
		
		public void onTick() {
			BackgroundMusicManager.getInstance().resumeMusic();
		}
	};
