/*
 * Plays game sound effects on a low-priority background thread. The soundN methods queue a player
 * index into soundVector and notify. run() waits on the same monitor, takes the indexes in arrival
 * order and hands each to PlaySound. sound0 instead goes straight to the static MediaPlayer path
 * for looping menu music. Every producer does nothing while MyCanvas.soundOn is false, and
 * stopSound ends the thread.
 */
package com.game.marinefighter;

import android.media.MediaPlayer;

import java.util.Vector;

public class MySound implements Runnable {
	/**
	 * Eleven slots: loadSounds fills 0 to 6, the rest stay null, and PlaySound skips null slots,
	 * so a queued 10 plays nothing.
	 */
	public Player[] playerArr;
	private int prevPlayerNo;
	private boolean running;
	private Vector<Integer> soundVector = new Vector<Integer>(11);
	/**
	 * Together with soundStartTime, this gates playback: a new effect starts only after the
	 * previous one's duration has passed. Both are static, so the gate is shared across instances.
	 */
	static long soundDuration=0;
	static long soundStartTime=0;
	
	static  String menuSound="Menu!";
	static MediaPlayer mp=null;
	
	MySound(MyCanvas myCanvas) {
		super();
		
		loadSounds();
	}

	public void loadSounds() {
		
		
		try{
			// Any exception while creating players turns sound off globally and clears every slot,
			// so later sound calls queue nothing.
			playerArr = new Player[11];
			Player p;
		
			p = Player.createPlayer(R.raw.menu);
			p.setLoopCount(1);
			playerArr[0] = p;
	
			p = Player.createPlayer(R.raw.win);
			p.setLoopCount(1);
			playerArr[1] = p;
			
			p = Player.createPlayer(R.raw.powerup);
			p.setLoopCount(1);
			playerArr[2] = p;
			
			
			p = Player.createPlayer(R.raw.explosion);
			p.setLoopCount(1);
			playerArr[3] = p;
			
			
			p = Player.createPlayer(R.raw.lose);
			p.setLoopCount(1);
			playerArr[4] = p;
			
			
			p = Player.createPlayer(R.raw.bulletfire);  //bullet fire
			p.setLoopCount(1);
			playerArr[5] = p;
			
			p = Player.createPlayer(R.raw.sniperfire);
			p.setLoopCount(1);
			playerArr[6] = p;
			
		
			// The worker thread is started only after all seven players have loaded; on failure no
			// thread runs.
			prevPlayerNo = -1;
			running = true;
			MyCanvas.soundOn = true;
			Thread soundThread = new Thread(this);
			soundThread.setPriority(Thread.MIN_PRIORITY);
			soundThread.start();
		}
		catch(Exception e ){
			
			MyCanvas.soundOn = false;
			for(int i = 0; i<playerArr.length; i++)
			{
				playerArr[i] = null;
			}
			prevPlayerNo = -1;

		}
		
	}
	
	public synchronized void sound0() {
		if (MyCanvas.soundOn) { 
			
			
			// Menu music bypasses the queue; the notify wakes the loop, which finds the queue
			// still empty and waits again.
			managerOfSound(menuSound);
			
			notify();
		}
	}
	
	public synchronized void sound1() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(1);
			notify();
		}
	}
	
	public synchronized void sound2() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(2);
			notify();
		}
	}
	
	public synchronized void sound3() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(3);
			notify();
		}
	}
	
	public synchronized void sound4() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(4);
			notify();
		}
	}
	
	public synchronized void sound5() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(5);
			notify();
		}
	}
	
	public synchronized void sound6() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(6);
			notify();
		}
	}
	
	public synchronized void sound10() {
		if (MyCanvas.soundOn) {
			soundVector.addElement(10);
			notify();
		}
	}
	
	private void PlaySound(int playerNo) {
		
		 // A request arriving while the previous effect still plays is dropped, not deferred.
		 // Example: if getDuration returned 2000000, requests are ignored until 2000 ms after that
		 // start.
		 if(System.currentTimeMillis()>=soundStartTime+soundDuration)
		 {
			if (playerArr[playerNo] != null) {
				try {
					// Stops whatever played last, so only one effect sounds at a time.
					if (prevPlayerNo != -1) {
						playerArr[prevPlayerNo].stop();
					}

					try {
						playerArr[playerNo].setMediaTime(0);
					} 
					catch (Exception ex) {
						ex.printStackTrace();
					}
					
					soundDuration= playerArr[playerNo].getDuration()/1000;
					soundStartTime=System.currentTimeMillis();
					
					// Slot 0 is switched to endless looping (-1) when it plays through the queue.
					if(playerNo==0)
			        {
			         playerArr[playerNo].setLoopCount(-1);
			        }
					playerArr[playerNo].start();
					prevPlayerNo = playerNo;

				} 
				catch (Exception ex) {

				} 

			}
		 }
		}

	/**
	 * Consumer loop: it waits under the monitor while running and the queue is empty, leaves once
	 * running is false, removes the head under the monitor, and plays it outside the lock so
	 * producers are not held up during playback.
	 */
	public void run() {
		Integer gotSound = null;

		while (true) {
			try {
				
			
				synchronized (this) {
					// re-check after every wake-up: notify may come without a queued sound
					while (this.running && soundVector.isEmpty()) { 
							// Waits until a sound arrives or running is cleared by stopSound.
							super.wait();
					}
				}

				if (this.running == false) {
					break;
				}

				synchronized (this) {
					gotSound = soundVector.firstElement();
					soundVector.removeElementAt(0);
				}

			} catch (InterruptedException ex) {
			}
			
			
				if (soundVector.size() > 3)
					clearSounds();
			
			MySound.this.PlaySound(gotSound.intValue());
		}

	}

	/**
	 * Stops the thread for good: clears the queue, lowers running and wakes the waiting loop; the
	 * parameter is unused.
	 */
	public synchronized void stopSound(int playerno) {
		if (soundVector != null)
			soundVector.removeAllElements();
		this.running = false;
		super.notify();
	}
	
	/**
	 * Stops each loaded player reported as STARTED; unlike stopSound, it leaves the queue and the
	 * thread running.
	 */
	public synchronized void stopPlayers() {
		try
		{
			for(int i=0;i<playerArr.length;i++)
			{
				if(playerArr[i]!=null)
					if(playerArr[i].getState()==(Player.STARTED))
							playerArr[i].stop();
			}
		}
		catch(Exception e){e.printStackTrace();}
	}

	public synchronized void clearSounds() {
	}
	
	/**
	 * Releases and nulls the shared menu player so the next managerOfSound call starts from
	 * scratch.
	 */
	public static void sound_stop()
	{
		if(mp!=null)
		{
			mp.release();
			mp=null;
		}
	}
	
	public static  void managerOfSound(String theText) { 
		if( mp != null) 
		{ 
			mp.reset();
			mp.release();
		}
		if(theText.equals(menuSound)) 
		{ 
			// Uses MainActivity.instance as context, so it must be set before menu music is
			// requested.
			mp = MediaPlayer.create(MainActivity.instance,R.raw.menu);
			
			mp.setLooping(true);
		}
		
		mp.start();
	}
	
	public static void managerofSoundPause()
	{
		if( mp != null) 
		{
			mp.pause();
		}
	}

}
