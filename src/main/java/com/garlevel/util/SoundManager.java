/*
 * Plays the game's effects and music by fixed index. It uses a SoundPool for short clips decoded
 * up front and one MediaPlayer per longer clip, which reopens its asset on each play. initSounds
 * must run once before any play or stop: it builds the pool and loads every entry into soundList,
 * whose positions match the SOUND_ constants. Pool plays record their stream ids per index so
 * stopSound(index) and isPlaying can find them, while MediaPlayer entries keep a stop flag on
 * their SoundFile. A soundOff switch blocks new plays, and switching it on stops MediaPlayer clips
 * on a background thread.
 */
package com.garlevel.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SoundManager {

	/**
	 * Inner class, so each instance belongs to the manager; player is set only for
	 * TYPE_MEDIA_PAYER entries and stays null for pool entries.
	 */
	class SoundFile {
		
		
		public static final int TYPE_SOUND_POOL = 0;
		public static final int TYPE_MEDIA_PAYER = 1;
		int type;
		String path;
		MediaPlayer player;
		/**
		 * Set true when the manager stops this player and false after each start; stopSound()
		 * skips the stop call for a player already flagged.
		 */
		boolean isStop = false;
		int index;

		public SoundFile(int index, int type, String path) {
			this.type = type;
			this.path = path;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public String getPath() {
			return path;
		}

		public int getType() {
			return type;
		}

		public void setPlayer(MediaPlayer player) {
			this.player = player;
		}

		public MediaPlayer getPlayer() {
			return player;
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}
	}

	private AudioManager mAudioManager;
	private SoundPool mSoundPool;
	/**
	 * Maps a sound index to the sample id SoundPool.load returned; only pool sounds whose asset
	 * opened get an entry.
	 */
	private HashMap<Integer, Integer> mSoundPoolMap;
	private Context mContext;

	

	/**
	 * Stream ids from SoundPool.play, listed per sound index; a list grows with each play and is
	 * dropped only by stopSound(index).
	 */
	private Hashtable<Integer, ArrayList<Integer>> playedSoundIndexes = new Hashtable<Integer, ArrayList<Integer>>();

	private static SoundManager manager;

	/**
	 * Position equals sound index, because addSound inserts at its index and loadSounds adds 0 to
	 * 26 in order.
	 */
	private ArrayList<SoundFile> soundList = new ArrayList<SoundManager.SoundFile>();

	public static final int SOUND_SPLASH = 0;
	public  static final int SOUND_BGMUSIC = 1;
	public  static final int SOUND_WIN = 2;
	public  static final int SOUND_LOSE = 3;
	public  static final int SOUND_WEAPON_COLLECTED = 4;
	public  static final int SOUND_WEAPON_PLACED = 5;
	public  static final int SOUND_BLAST = 6;
	public  static final int SOUND_CAR_DRIVING = 7;
	public  static final int SOUND_ELECTRIC = 8;
	public  static final int SOUND_CUTTER = 9;
	public  static final int SOUND_DRIFT = 10;
	public  static final int SOUND_BULLETS = 11;
	public  static final int SOUND_THREE = 12;
	public  static final int SOUND_TWO = 13;
	public  static final int SOUND_ONE = 14;
	public  static final int SOUND_GO = 15;
	public  static final int SOUND_CAR_START = 16;
	public  static final int SOUND_CAR_NITRO = 17;
	public  static final int SOUND_MISSILE = 18;
	public  static final int SOUND_EMP = 19;
	
	
	public  static final int SOUND_CAR_TO_CAR_COLLISION = 20;
	
	public  static final int SOUND_STAR = 21;
	public  static final int SOUND_NOTIFICATION = 22;
	public  static final int SOUND_TICK = 23;
	public  static final int SOUND_CAR_TRANSITION = 24;
	public  static final int SOUND_UNLOCKED = 25;
	
	public  static final int SOUND_BUTTON_CLICK = 26;
	private boolean soundOff = false;

	/**
	 * Lazily creates the single manager; the lock keeps two first callers from each making one.
	 */
	public static synchronized SoundManager getInstance() {

		if (manager == null)

			manager = new SoundManager();

		return manager;
	}

	private SoundManager() {

	}

	public void initSounds(Context theContext) {
		mContext = theContext;
		// At most 4 pool streams sound at once.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);

		// Pool samples decode in the background after this returns, and a play before a sample is
		// ready gets stream id 0.
		loadSounds(theContext);

	}

	public void playSound(int index) {

		playSound(index, false);

	}

	public synchronized void playSound(int index, boolean isRepetative) {
		// Only new plays are blocked; sounds already playing go on.
		if (soundOff == true)
			return;

		SoundFile soundFile = soundList.get(index);
		if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {

			try {
				MediaPlayer player = soundFile.getPlayer();
				// reset returns the player to idle so setDataSource can be called again, whatever
				// state the last play left it in.
				player.reset();
				AssetFileDescriptor descriptor;
				descriptor = mContext.getAssets().openFd(soundFile.getPath());
				// Offset and length select the clip inside the asset file; the descriptor is
				// closed right after setDataSource takes it.
				player.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				// prepare is synchronous, so the caller blocks, still holding the manager's lock,
				// until the clip can start.
				player.prepare();
				if (isRepetative == true)
					player.setLooping(true);
				player.start();
				soundFile.setStop(false);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			int streamId = 0;

			ArrayList<Integer> streamIds = playedSoundIndexes.get(index);

			if (streamIds == null) {
				streamIds = new ArrayList<Integer>();
				playedSoundIndexes.put(index, streamIds);
			}

			// The device's integer music level is read on each play and used as both left and
			// right volume.
			float streamVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (isRepetative == true) {
				// A loop count of -1 repeats until stopped; 0 plays once.
				streamId = mSoundPool.play(mSoundPoolMap.get(index),
						streamVolume, streamVolume, 1, -1, 1f);
			} else {
				streamId = mSoundPool.play(mSoundPoolMap.get(index),
						streamVolume, streamVolume, 1, 0, 1f);
			}

			// Stream id 0 means the pool could not play, so nothing is recorded; two plays of
			// SOUND_BLAST, for example, leave two ids under index 6.
			if (streamId != 0)
				streamIds.add(streamId);
		}

	}

	public synchronized void stopSound(int index) {


		SoundFile soundFile = soundList.get(index);
		
		// Only a playing MediaPlayer is stopped and flagged; an idle one is left as it is.
		if(soundFile.getType()==SoundFile.TYPE_MEDIA_PAYER)
		{
			 MediaPlayer player = soundFile.getPlayer();
			 if(player.isPlaying())
				{
				 player.stop();
				 soundFile.setStop(true);
				}
		}
		else
		{
			ArrayList<Integer> streamIds = playedSoundIndexes.get(index);

			if (streamIds == null)
				return;

			// Stops every recorded stream of this sound and drops the ids, so isPlaying reports
			// false from then on.
			for (int streamId : streamIds)
				mSoundPool.stop(streamId);
			playedSoundIndexes.remove(index);

		}

		

	}

	/**
	 * Stops the looping sounds of a group. The only group, SoundConstants.GAME_SOUNDS, is the
	 * race's: car driving, electric shock, cutter and nitro.
	 */
	public void pauseSound(int group) {
		stopSound(SOUND_CAR_DRIVING);
		stopSound(SOUND_ELECTRIC);
		stopSound(SOUND_CUTTER);
		stopSound(SOUND_CAR_NITRO);
	}

	public boolean isPlaying(int index) {
		// An index equal to size passes this test, but get then throws and the catch returns
		// false; a negative index ends there too.
		if ((index > soundList.size()) || (soundList.size() == 0))
			return false;

		try {
			SoundFile soundFile = soundList.get(index);
			if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				return soundFile.getPlayer().isPlaying();
			} else {
				// A pool sound counts as playing while any id is recorded, from its first
				// successful play until stopSound(index), even after a one-shot stream has ended.
				ArrayList<Integer> streamIds = playedSoundIndexes.get(index);

				if (streamIds != null) {
					if (streamIds.size() > 0)
						return true;
					else
						return false;

				} else
					return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs on a new thread so stop and reset do not block the caller; only MediaPlayer sounds are
	 * touched, SoundPool streams keep playing. The thread holds this manager's lock, as playSound
	 * and stopSound(index) do, so no play runs between a player's stop and reset.
	 */
	public void stopSound() {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (SoundManager.this) {
				try {

				
					SoundFile soundFile;
					for (int i = 0; i < soundList.size(); i++) {
						soundFile = soundList.get(i);
						if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
							if (soundFile.getPlayer().isPlaying()) {
								if(!soundFile.isStop)
								{
								soundFile.getPlayer().stop();
								soundFile.setStop(true);
								}
							}
							// Every MediaPlayer is reset, playing or not; playSound sets the data
							// source again itself, so later plays still work.
							soundFile.getPlayer().reset();
						}
						 
					}
				} catch (Exception e) {

				}
				}
			}

		});
		t.start();	
	}

	public boolean isSoundOff() {
		return soundOff;
	}

	public void setSoundOff(boolean soundOff) {
		this.soundOff = soundOff;
	}

	public void soundSwitchToggle() {

		// Switching sound back on only re-enables playSound; nothing stopped earlier restarts.
		soundOff = !soundOff;

		if (soundOff)

			try {
				stopSound();

			} catch (Exception e) {

				e.printStackTrace();

			}
	}

	public void loadSounds(Context context) {

		try {
			// Calls must stay in index order from 0, since add(index, …) throws when index exceeds
			// the list size and the empty catch would then skip every later sound.
			addSound(SOUND_SPLASH,SoundFile.TYPE_MEDIA_PAYER, "splash.mp3", context);
			addSound(SOUND_BGMUSIC, SoundFile.TYPE_MEDIA_PAYER, "splash.mp3", context);

			addSound(SOUND_WIN, SoundFile.TYPE_SOUND_POOL, "game_win.ogg",
					context);
			addSound(SOUND_LOSE, SoundFile.TYPE_SOUND_POOL, "lose.mp3", context);
			addSound(SOUND_WEAPON_COLLECTED, SoundFile.TYPE_SOUND_POOL,
					"Powerup Pickup.ogg", context);
			addSound(SOUND_WEAPON_PLACED, SoundFile.TYPE_SOUND_POOL,
					"place_Powerup.ogg", context);
			addSound(SOUND_BLAST, SoundFile.TYPE_SOUND_POOL, "blasthurd.ogg",
					context);
			addSound(SOUND_CAR_DRIVING, SoundFile.TYPE_MEDIA_PAYER,
					"car driving.ogg", context);

			addSound(SOUND_ELECTRIC, SoundFile.TYPE_MEDIA_PAYER,
					"electric.ogg", context);


			addSound(SOUND_CUTTER, SoundFile.TYPE_MEDIA_PAYER, "Cutter.ogg",
					context);
			addSound(SOUND_DRIFT, SoundFile.TYPE_SOUND_POOL, "Drift.mp3",
					context);
			addSound(SOUND_BULLETS, SoundFile.TYPE_SOUND_POOL,
					"Normal Car Shoot.ogg", context);

			addSound(SOUND_THREE, SoundFile.TYPE_SOUND_POOL, "3.ogg", context);
			addSound(SOUND_TWO, SoundFile.TYPE_SOUND_POOL, "2.ogg", context);
			addSound(SOUND_ONE, SoundFile.TYPE_SOUND_POOL, "1.ogg", context);
			addSound(SOUND_GO, SoundFile.TYPE_SOUND_POOL, "go.ogg", context);
			addSound(SOUND_CAR_START, SoundFile.TYPE_SOUND_POOL,
					"car_ignition.ogg", context);
			addSound(SOUND_CAR_NITRO, SoundFile.TYPE_MEDIA_PAYER, "nos.ogg",
					context);
			addSound(SOUND_MISSILE, SoundFile.TYPE_SOUND_POOL, "Missile.ogg",
					context);
			addSound(SOUND_EMP, SoundFile.TYPE_SOUND_POOL, "EMP.ogg", context);

			addSound(SOUND_CAR_TO_CAR_COLLISION, SoundFile.TYPE_SOUND_POOL,
					"car collide with other car.mp3", context);
			
			
			addSound(SOUND_STAR, SoundFile.TYPE_SOUND_POOL,
					"Star.wav", context);
			addSound(SOUND_NOTIFICATION, SoundFile.TYPE_SOUND_POOL,
					"Notification2.ogg", context);
			addSound(SOUND_TICK, SoundFile.TYPE_SOUND_POOL,
					"tick_tick.ogg", context);
			addSound(SOUND_CAR_TRANSITION, SoundFile.TYPE_SOUND_POOL,
					"Transition of car or gun in menu.ogg", context);
			addSound(SOUND_UNLOCKED, SoundFile.TYPE_SOUND_POOL,
					"successful_unlock of car or gun.ogg", context);
			
			addSound(SOUND_BUTTON_CLICK, SoundFile.TYPE_SOUND_POOL,
					"Button Click.ogg", context);
		} catch (Exception e) {
		}

	}

	private void addSound(int index, int type, String path, Context context) {
		// Each path gets the "sound/" asset folder prefix before it is stored or loaded.
		SoundFile sf = new SoundFile(index, type, "sound/" + path);

		soundList.add(index, sf);

		if (type == SoundFile.TYPE_SOUND_POOL)
			addPoolSound(index, sf.getPath(), context);
		else {
			// Each MediaPlayer sound gets one player, created here and reused for every play.
			sf.setPlayer(new MediaPlayer());
		}

	}

	private void addPoolSound(int index, String path, Context context) {
		try {
			AssetFileDescriptor descriptor = context.getAssets().openFd(path);
			// load returns the sample id at once while decoding goes on in the background.
			mSoundPoolMap.put(
					Integer.valueOf(index),
					Integer.valueOf(mSoundPool
							.load(descriptor, 1)));
			descriptor.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	public SoundFile getFile(int index) {
		return soundList.get(index);
	}

	public void destroySound() {
		// After release, neither the pool nor, once the loop ends, any MediaPlayer in soundList
		// can play again.
		mSoundPool.release();
		SoundFile soundFile;
		for (int i = 0; i < soundList.size(); i++) {
			soundFile = soundList.get(i);
			if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				if (soundFile.getPlayer().isPlaying()) {
					soundFile.getPlayer().stop();
					soundFile.setStop(true);
				}
				soundFile.getPlayer().release();
			}

		}
	}

}
