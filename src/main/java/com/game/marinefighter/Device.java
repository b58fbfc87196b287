/*
 * Hosts the game on an Android View. A background thread calls postInvalidate every INTERVAL ms,
 * and onDraw has MyCanvas paint into a fixed-size offscreen bitmap that is stretched to the device
 * size, with controls and mission screens drawn over it at device resolution. Touches are mapped
 * to keypad-style codes through screen rectangles, and keyPressed2 and keyReleased2 use posted
 * runnables to keep presses and releases at least 71 ms apart, so MyCanvas sees at most one held
 * key. setMyCanvas must link the two objects before any drawing or input.
 */
package com.game.marinefighter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class Device extends View implements Runnable {

	public Device(Context context) {
		super(context);
		mActivePointers = new SparseArray<PointF>();
	}
	
	 public Device(Context context, AttributeSet attrs) {
	        super(context, attrs);
	       
	    }
	 
	 public Device(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        
	    }

	
	MyCanvas myCanvas;
	
	/**
	 * Links both ways so MyCanvas can reach this view through its device field; onDraw, showNotify
	 * and key handling all dereference myCanvas.
	 */
	void setMyCanvas(MyCanvas myCanvas) {
		this.myCanvas = myCanvas;
		myCanvas.device = this;
	}
	
	void showNotify() {
		myCanvas.showNotify();
	}
	
	void repaint() {
		postInvalidate();
	}
	
	public int checkPosition = 0; //0-Forward,1-Backward
	
	/**
	 * Redraws about every 60 ms, roughly 16 frames a second, and requests garbage collection on
	 * frames 0, 30, 60 and so on. An interrupted sleep is ignored, so the loop ends only through
	 * isRunning or loopThread.
	 */
	public void run() {
		long frameCount = 0;
		
		while(isRunning && loopThread == Thread.currentThread()) {
			repaint();
			
			if(frameCount % 30 == 0)
				System.gc();
			
			try {Thread.sleep(INTERVAL);
			} catch (InterruptedException e) { }
			
			frameCount++;
		}
	}
	
	boolean isRunning = false;
	/** the current loop; an older one still asleep after pause ends when it wakes */
	volatile Thread loopThread;
	
	public void start() {
		if(isRunning == false) {
			isRunning = true;
			loopThread = new Thread(this);
			loopThread.start();
		}
	}
	
	private Graphics graphics = null;
	
	Bitmap bitmap = null;
	Canvas bitMapCanvas = null;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The bitmap is created once at MyCanvas's fixed resolution, and every frame is painted
		// into it whatever the screen size.
		if(bitMapCanvas == null) {
			bitmap = Bitmap.createBitmap(MyCanvas.canvasWidth,
					MyCanvas.canvasHeight, Bitmap.Config.ARGB_8888);
			bitMapCanvas = new Canvas(bitmap);
		}
		
		if(graphics == null)
			graphics = new Graphics();
		
		graphics.setCanvas(bitMapCanvas);
		myCanvas.paint(graphics);
		
		// Both rects are cached on the first draw, so deviceWidth and deviceHeight must already
		// hold the screen size by then.
		if(deviceRect == null) {
			deviceRect = new Rect(0, 0, deviceWidth, deviceHeight);
			mycanvasRect = new Rect(0, 0, MyCanvas.canvasWidth, MyCanvas.canvasHeight);
		}
		
		canvas.drawBitmap(bitmap, mycanvasRect, deviceRect, null);
		
		
		// in-game page: draw the on-screen controls
		if (MyCanvas.currPage == 7) {
			if (controlGraphics == null)
				controlGraphics = new Graphics();

			// Drawn on the view's own canvas after the scaled bitmap, so the controls sit on top
			// at device pixels and are not stretched.
			controlGraphics.setCanvas(canvas);
			myCanvas.drawControls(controlGraphics, deviceWidth, deviceHeight);
		}
		
		switch (MyCanvas.currPage) {
		
			case 8: // mission failed
			{
				if (missionGraphics == null)
					missionGraphics = new Graphics();

				missionGraphics.setCanvas(canvas);
				myCanvas.drawMissionFailed(missionGraphics, deviceWidth, deviceHeight);
			}
			break;
			
			case 9: // mission complete
			{
				if (missionGraphics == null)
					missionGraphics = new Graphics();

				missionGraphics.setCanvas(canvas);
				myCanvas.drawMissioncomplete(missionGraphics, deviceWidth, deviceHeight);
			}
			break;
		
		}
			
	}
	
	public static int deviceWidth, deviceHeight;
	Rect deviceRect, mycanvasRect;
	
	static Graphics controlGraphics;
	static Graphics missionGraphics;
	
	public static final int KEY_NUM0 = 109;
	public static final int KEY_NUM1 = 114;
	public static final int KEY_NUM2 = 116;
	public static final int KEY_NUM3 = 121;
	public static final int KEY_NUM4 = 102;
	public static final int KEY_NUM5 = 103;
	public static final int KEY_NUM6 = 104;
	public static final int KEY_NUM7 = 118;
	public static final int KEY_NUM8 = 98;
	public static final int KEY_NUM9 = 110;
	public static final int KEY_POUND = 106;
	public static final int KEY_STAR = 117;
	
	static final int LEFT_SOFT = 6;
	static final int RIGHT_SOFT = 7;
	
	private static final int NOK_LEFT_SOFT = 6;
	private static final int NOK_RIGHT_SOFT = 7;
	

	public final static int INTERVAL = 60;
	public String getKeyAsString(int key) {
		
		String keyName = "none";  // default
		switch(key) {
			case LEFT_SOFT: 		keyName = "LEFT_SOFT"; break;
			case RIGHT_SOFT: 		keyName = "RIGHT_SOFT"; break;
			case KEY_NUM1: 			keyName = "KEY_NUM1"; break;
			case KEY_NUM2: 			keyName = "KEY_NUM2"; break;
			case KEY_NUM3: 			keyName = "KEY_NUM3"; break;
			case KEY_NUM4: 			keyName = "KEY_NUM4"; break;
			case KEY_NUM5: 			keyName = "KEY_NUM5"; break;
			case KEY_NUM6: 			keyName = "KEY_NUM6"; break;
			case KEY_NUM7: 			keyName = "KEY_NUM7"; break;
			case KEY_NUM8: 			keyName = "KEY_NUM8"; break;
			case KEY_NUM9: 			keyName = "KEY_NUM9"; break;

		}
		return keyName;
	}
	
	/**
	 * -1 means no key is held. lastKeyToPress and its time identify the newest request, so queued
	 * presses can tell whether they are stale.
	 */
	int lastKeyPressed = -1;
	int lastKeyToPress = -1;
	
	long lastKeyPressedTime = 0;
	long lastKeyToPressTime = 0;
	
	/**
	 * A touch that hits no control arrives as -1 and is ignored. If the last accepted press was 71
	 * ms or more ago, the key is pressed now, and a DelayedKeyPress is posted for 71 - diff ms in
	 * either case. Example: a last press at 1000 and a touch at 1050 give diff 50, so the key is
	 * pressed at about 1071 unless a newer touch or a release comes first. With diff of 71 or more
	 * the delay is not positive, and the queued run finds the key already held and returns.
	 */
	public void keyPressed2(int key) {
		
		
		if(key == -1) {
			return;
		}
		
		lastKeyToPress = key;
		lastKeyToPressTime = System.currentTimeMillis();
		
		long diff = lastKeyToPressTime - lastKeyPressedTime;
		
		if(diff >= 71) {
			pressKey(lastKeyToPress, lastKeyToPressTime);
		}
		postDelayed(new DelayedKeyPress(lastKeyToPress, lastKeyToPressTime), 71-diff);
		
	}
	
	class DelayedKeyPress implements Runnable {
		
		int keyToPress;
		long keyToPressTime;
		
		public DelayedKeyPress(int _keyToPress, long _keyToPressTime) {
			keyToPress = _keyToPress;
			keyToPressTime = _keyToPressTime;
		}

		public void run() {
			pressKey(keyToPress, keyToPressTime);
		}
		
	}

	long lastKeyToReleaseTime;
	
	/**
	 * Each delayed runnable carries the key and timestamp it was made for, so pressKey and
	 * releaseKey can drop it once a newer request replaces it.
	 */
	class DelayedKeyRelease implements Runnable {
		
		int keyToRelease;
		long keyToreleaseTime;
		
		DelayedKeyRelease(int _keyToRelease, long _keyToReleaseTime) {
			keyToRelease = _keyToRelease;
			keyToreleaseTime = _keyToReleaseTime;
		}

		public void run() {
			releaseKey(keyToRelease, keyToreleaseTime);
		}
		
	}
	
	/**
	 * Applies a press only if it is still the latest request, was made after the last release
	 * (with 1 ms slack), and is not the key already held. A different held key is released first.
	 * lastKeyPressedTime takes the current time, which sets the 71 ms spacing for the next press
	 * or release.
	 */
	void pressKey(int keyToPress, long keyToPressTime) {
		
		if(keyToPress != lastKeyToPress || keyToPressTime != lastKeyToPressTime)
			return;
		
		if(keyToPressTime <= lastKeyToReleaseTime + 1)
			return;
		
		if(lastKeyPressed == keyToPress) 
			return;
		
		if(lastKeyPressed != -1)
			myCanvas.keyReleased(lastKeyPressed);
		
		myCanvas.keyPressed(keyToPress);
		
		lastKeyPressedTime = System.currentTimeMillis();
		lastKeyPressed = keyToPress;
	}
	
	/**
	 * Matches both the key and the press time, so a release queued for an earlier press does
	 * nothing after a newer press.
	 */
	void releaseKey(int keyToRelease, long keyToReleaseTime) {
		if(lastKeyPressed == keyToRelease && lastKeyPressedTime == keyToReleaseTime) {
			myCanvas.keyReleased(keyToRelease);
			lastKeyPressed = -1;
		}
	}
	
	
	
	/**
	 * Releases at once if the key has been down 71 ms or more, otherwise after the remainder; a
	 * key held 30 ms is released 41 ms later. Setting lastKeyToReleaseTime first makes pressKey
	 * drop any press requested before this release.
	 */
	public void keyReleased2() {

		if(lastKeyPressed == -1)
			return;
		
		long currentTime = System.currentTimeMillis();
		long diff = currentTime - lastKeyPressedTime;
		
		lastKeyToReleaseTime = currentTime;
		
		if(diff >= 71) {
			releaseKey(lastKeyPressed, lastKeyPressedTime);
		} else {
			postDelayed(new DelayedKeyRelease(lastKeyPressed, lastKeyPressedTime), 71-diff);
			return;
		}
	}
	
	
	private SparseArray<PointF> mActivePointers;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {


		int pointerIndex =  event.getActionIndex();
		int actionMasked = event.getActionMasked();
		int pointerId = event.getPointerId(pointerIndex);

		// in-game page: multi-touch on-screen controls
		if(MyCanvas.currPage == 7)
		{
			switch(actionMasked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				
				PointF f = new PointF();
				f.x = event.getX(pointerIndex);
				f.y = event.getY(pointerIndex);

			mActivePointers.put(pointerId, f);
			// Every tracked finger is hit-tested again, not only the new one, and each hit goes
			// through keyPressed2, where later calls supersede earlier queued ones.
			final int pointerCount = event.getPointerCount();
			
			for(int p=0; p<pointerCount; p++) {
				int pid = event.getPointerId(p);
				PointF pf = mActivePointers.get(pid);
				if(pf!=null) {
					pf.x = event.getX(p);
					pf.y = event.getY(p);
					
					int x = (int) pf.x, y = (int) pf.y;
					
					int keyCode = getInGame_KeyCode(x, y);
					keyPressed2(keyCode);
				}
			}
			
			return true;
			}
			case MotionEvent.ACTION_UP:
				
			keyReleased2();
			mActivePointers.remove(pointerId);
			break;
		
			// Lifting one of several fingers, or a cancel, only stops tracking that pointer. The
			// held key stays down until a later touch changes or releases it.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				
			mActivePointers.remove(pointerId);
			break;
				
			// Moving a finger onto another control switches the held key. A move onto no control
			// gives -1 and leaves the current key held.
			case MotionEvent.ACTION_MOVE:
				final int pointerCount = event.getPointerCount();
				
				
				for(int p=0; p<pointerCount; p++) {
					int pid = event.getPointerId(p);
					PointF pf = mActivePointers.get(pid);
					if(pf!=null) {
						pf.x = event.getX(p);
						pf.y = event.getY(p);
						
						int x = (int) pf.x, y = (int) pf.y;
						
						int keyCode = getInGame_KeyCode(x, y);
						keyPressed2(keyCode);
					}
					
				}
				
				return true;
				default:
					break;
			}
		}
		else
		{
			
			// Outside the game page only a single touch is acted on: a down maps through the
			// nine-region grid, and an up releases.
			switch(event.getAction()) {
				
			case MotionEvent.ACTION_DOWN:
				final int x = (int)event.getX();
				final int y = (int)event.getY();
				
				final int keyCode = getKeyCode(x, y);
				keyPressed2(keyCode);
				break;
				
			case MotionEvent.ACTION_UP:
				keyReleased2();
				break;
				
			}
		}
		
		return true;
	}
	
	static final int LEFT_ARROW = 3;
	static final int RIGHT_ARROW = 4;
	
	static final int UP_ARROW = 1;
	static final int DOWN_ARROW = 2;
	static final int MIDDLE = 5;
	
	
	static Rect rect_top_left, rect_top_center, rect_top_right;
	static Rect rect_middle_left, rect_middle_center, rect_middle_right;
	static Rect rect_bottom_left, rect_bottom_center, rect_bottom_right;
	

	
	/**
	 * Splits the screen into a 6x6 grid of cells and places nine one-cell regions across the left,
	 * centre and right columns and the top, middle and bottom rows. Example: 1200x720 gives cells
	 * of 200x120, with ofs1 500, ofs2 1000, ofs3 300 and ofs4 600, so the middle centre is
	 * (500,300)-(700,420). Must run after deviceWidth and deviceHeight are set.
	 */
	static void initTouchRects() {
		int deltaWidth = deviceWidth  / 6;
		int deltaHeight = deviceHeight / 6;
		
		int ofs1 = (int) (2.5 * deltaWidth);
		int ofs2 = 5 * deltaWidth;
		
		int ofs3 = (int) (2.5 * deltaHeight);
		int ofs4 = 5 * deltaHeight;
		
		rect_top_left = new Rect(0, 
				0, deltaWidth, deltaHeight);
		
		rect_top_center = new Rect(ofs1, 
				60, ofs1 + deltaWidth, 2 * deltaHeight);
		
		rect_top_right = new Rect(ofs2, 
				0, ofs2 + deltaWidth, deltaHeight);
		
		rect_middle_left = new Rect(0, 
				ofs3, deltaWidth, ofs3 + deltaHeight);
		
		rect_middle_center = new Rect(ofs1, 
				ofs3, ofs1 + deltaWidth, ofs3 + deltaHeight);
		
		rect_middle_right = new Rect(ofs2, 
				ofs3, ofs2 + deltaWidth, ofs3 + deltaHeight);
		
		rect_bottom_left = new Rect(0, 
				ofs4, deltaWidth, ofs4 + deltaHeight);
		
		rect_bottom_center = new Rect(ofs1, 
				ofs4, ofs1 + deltaWidth, ofs4 + deltaHeight);
		
		rect_bottom_right = new Rect(ofs2, 
				ofs4, ofs2 + deltaWidth, ofs4 + deltaHeight);
		
		
		
	}
	
	/**
	 * Tests the regions in this order and returns the first hit, or -1 when the point lies outside
	 * all nine.
	 */
	int getKeyCode(int x, int y) {
		
		int keyCode = -1;

		if ((rect_top_center.contains(x, y))) {
			keyCode = KEY_NUM2;
		} else if ((rect_middle_left.contains(x, y))) {
			keyCode = KEY_NUM4;
		} else if ((rect_middle_center.contains(x, y))) {
			keyCode = KEY_NUM5;
		} else if ((rect_middle_right.contains(x, y))) {
			keyCode = KEY_NUM6;
		} else if ((rect_bottom_center.contains(x, y))) {
			keyCode = KEY_NUM8;
		} else if ((rect_top_right.contains(x, y))) {
			keyCode = KEY_NUM3;
		} else if ((rect_top_left.contains(x, y))) {
			keyCode = KEY_NUM1;
		} else if ((rect_bottom_right.contains(x, y))) {
			keyCode = RIGHT_SOFT;
		} else if ((rect_bottom_left.contains(x, y))) {
			keyCode = LEFT_SOFT;
		}

		return keyCode;
	} 
	
	/**
	 * The up and down arrows are checked only below level 6, and a hit returns at once. A left or
	 * right hit also records the direction in checkPosition as a side effect of hit-testing.
	 */
	int getInGame_KeyCode(int touchX, int touchY)
	{
		int keyCode = -1;
		
		if(MyCanvas.gameLevel < 6)
		{
			if (up_Arrow.contains(touchX, touchY)) 
			{
				return KEY_NUM2;
			}
		
			if (down_Arrow.contains(touchX, touchY)) 
			{
				return KEY_NUM8;
			}
		}
			if(left_Arrow.contains(touchX, touchY)) 
			{
				keyCode = KEY_NUM4;
				checkPosition = 1;
			}
			else if (right_Arrow.contains(touchX, touchY)) 
			{
				keyCode = KEY_NUM6;
				checkPosition = 0;
			}
			else if (sword_Arrow.contains(touchX, touchY))
			{
				keyCode = KEY_NUM5;
			}
			else if(pause_Btn.contains(touchX, touchY))
			{
				keyCode = RIGHT_SOFT;
			}
		
		
		return keyCode;
	}
	
	static int scaledTo = 2;

	static void InitClipping() {
		
		
	}
	
	static boolean clippingInit = false;
	
	/**
	 * Releases any held key so MyCanvas is not left with a key down, then clears isRunning so the
	 * loop thread exits after its current sleep.
	 */
	void pause() {
		myCanvas.hideNotify();
		
		if(lastKeyPressed != -1) {
			myCanvas.keyReleased(lastKeyPressed);
			lastKeyPressed = -1;
		}
		
		invalidate();
		isRunning = false;
	}
	
	boolean isKeyPressed(int keyCode) {
		return (lastKeyPressed == keyCode);
	}
	
	static Rect up_Arrow,down_Arrow,left_Arrow,right_Arrow,pause_Btn,sword_Arrow;
	
	static Graphics controlGraphics2;
	static Graphics controlGraphics3;
	static Graphics controlGraphics4;
	
	
	/**
	 * Runs its body only once, because of the null check on up_Arrow, and needs the MyCanvas
	 * images loaded first. The d-pad is a 3x3 grid of cells, each a third of the pressed up-arrow
	 * image, anchored at the bottom-left corner. Example: a 90x90 image with height 720 gives up
	 * at (30,630)-(60,660) and down at (30,690)-(60,720). Pause sits at the top right and sword at
	 * the bottom right, each the size of its image.
	 */
	public void createControlRects()
	{
		
		if(up_Arrow == null)
		{
			int cellWidth =  MyCanvas.arrowUpButtonImgPressed.getWidth() / 3; 
			int cellHeight =  MyCanvas.arrowUpButtonImgPressed.getHeight()/ 3;
			
			up_Arrow = new Rect(cellWidth,deviceHeight-(cellHeight * 3),cellWidth *2,deviceHeight-(cellHeight * 2));
			left_Arrow = new Rect(0,deviceHeight-(cellHeight * 2),cellWidth,deviceHeight-(cellHeight));
			right_Arrow = new Rect(cellWidth *2,deviceHeight-(cellHeight * 2),cellWidth * 3,deviceHeight-(cellHeight));
			down_Arrow = new Rect(cellWidth,deviceHeight-(cellHeight),cellWidth*2,deviceHeight);
			pause_Btn = new Rect(deviceWidth - MyCanvas.pauseButtonImg.getWidth(),	0, deviceWidth - MyCanvas.pauseButtonImg.getWidth() + MyCanvas.pauseButtonImg.getWidth(), MyCanvas.pauseButtonImg.getHeight());
			sword_Arrow = new Rect(deviceWidth - MyCanvas.swordButtonImg.getWidth(),deviceHeight - MyCanvas.swordButtonImg.getHeight(),0 + (deviceWidth - MyCanvas.swordButtonImg.getWidth() + MyCanvas.swordButtonImg.getWidth()) ,0 + (deviceHeight - MyCanvas.swordButtonImg.getHeight() + MyCanvas.swordButtonImg.getHeight()));
		}
	}

}
