package com.game.marinefighter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Player {

   /**
    * Shared by all players and made only once, so at most five streams play at a time across every
    * sound.
    */
   static SoundPool soundPool;
   static int STARTED=1;
   
   private int 	loopCount;
   private int soundId;
   private int streamId=-1;
   
   private Player(int res){      
       // Load the sounds
	  loopCount=1;
   	  MainActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      (MainActivity.instance).getSystemService(Context.AUDIO_SERVICE);      
      if(soundPool==null)
      	soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);      
      // The load is asynchronous, so a start soon after creation may play nothing.
      soundId=soundPool.load(MainActivity.instance, res, 1);   
   }

   static Player createPlayer(int res)  {	  
	   return new Player(res);
   }

   void setLoopCount(int loop){	   
	   this.loopCount=loop;
   }

   void realize() {
   }
   
   void stop(){
	   if(streamId!=-1)
		   soundPool.stop(streamId);	 	   
	   streamId=-1;
   }
   
   void setMediaTime(long time){ 
	   
   }

   long getDuration() {
	   return 1;
   }
   
   /**
    * A loop count of -1 repeats forever; any other count plays the sound that many times in a row,
    * in one stream that stop ends.
    */
   void start(){	   
	   if(streamId!=-1)  soundPool.stop(streamId);
	   
	   if(loopCount==-1){		   
		   streamId=soundPool.play(soundId,1, 1, 0, -1, 1f);	   
		   return;
	   }	 
	   
	   // SoundPool repeats a sound loop times after its first play
	   streamId=soundPool.play(soundId,1, 1, 0, loopCount-1, 1f);
	   	   	   	   	   	   
   }
      
   /**
    * This reports started until stop is called, even after a one-shot sound has finished.
    */
   int getState(){
	   if(streamId!=-1)
		   return STARTED;	   
	   
	   return 0;
   }   	
}
