/*
 * A static facade that adapts a handset-style game API to Android. init stores the activity and
 * derives the package name, version, drawable name prefix and vibrator, and later calls rely on
 * these. Resources are found by file path through getResourceId, records are stored as private app
 * files named by their numeric id, and display size comes from Device. Many members, such as beep,
 * alert, openURL and the font metrics, do nothing or return fixed values.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Vibrator;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Platform {
    
    public static final boolean
        DEBUG = false,
        ASSERT = false,
        LOG = true;
    
    /**
     * Key codes run from 1 to 20 in order; getAction returns a code unchanged.
     */
    public static final int
        SOUND_FORMAT_MIDI = 0,
        SOUND_FORMAT_WAV = 1,
        SOUND_FORMAT_AMR = 2,
        SOUND_FORMAT_OGG = 3,
        SOUND_FORMAT_MP3 = 4,
        SOUND_FORMAT_AAC = 5,
        
        FONT_SMALL_PLAIN =   0,
        FONT_SMALL_BOLD =    1,
        FONT_MEDIUM_PLAIN =  2,
        FONT_MEDIUM_BOLD =   3,
        FONT_LARGE_PLAIN =   4,
        FONT_LARGE_BOLD =    5,
        
        KEY_NUM0 = 1,
        KEY_NUM1 = 2,
        KEY_NUM2 = 3,
        KEY_NUM3 = 4,
        KEY_NUM4 = 5,
        KEY_NUM5 = 6,
        KEY_NUM6 = 7,
        KEY_NUM7 = 8,
        KEY_NUM8 = 9,
        KEY_NUM9 = 10,
        KEY_STAR = 11,	
        KEY_POUND = 12,
        KEY_CLEAR = 13,			
        KEY_LEFT_SOFT = 14,				
        KEY_RIGHT_SOFT = 15,				
        KEY_CENTER_SOFT = 16,						
        KEY_UP_ARROW = 17,						
        KEY_DOWN_ARROW = 18,						
        KEY_LEFT_ARROW = 19,						
        KEY_RIGHT_ARROW = 20;
    
    public static final int
        IMAGE_FORMAT_PNG = 0,
        IMAGE_FORMAT_JPG = 1;
    
    /**
     * Set by init; resource, record and vibration calls all dereference these static fields, so
     * init must run first.
     */
    static Activity activity;
    private static Resources resources;
    private static String packageName;
    private static String packageVersion;    
    private static String resourcePrefix;
    private static Vibrator vibrator;
    
    private static int debugLogCounter = 0;

    /**
     * One shared Graphics instance, returned by every getDisplayGraphics call.
     */
    static final Graphics displayGraphics = new Graphics();

    
    static void init(Activity activity)
    {
        Platform.activity = activity;

        PackageManager pm = activity.getPackageManager();
        packageName = activity.getPackageName();
        try {
            // If the lookup fails, the trace is printed and packageVersion stays null, so
            // getAppVersion then returns null.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            packageVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Context context = activity;
        resources = context.getResources();
        // Prefix for the fully qualified package:drawable/name form that getIdentifier accepts.
        resourcePrefix = packageName + ":drawable";
        
        // "vibrator" is the value of Context.VIBRATOR_SERVICE.
        vibrator = (Vibrator) context.getSystemService("vibrator");
    }
    
    public static void beep()
    {
    }

    public static void alert(String message)
    {
    }

    public static void vibrate(int duration)
    {
       vibrator.vibrate(duration);
    }

    public static void sleep(int duration)
    {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException ex) {
        }
    }

    public static long clock()
    {
        return System.currentTimeMillis();
    }

    public static Graphics getDisplayGraphics()
    {
        return displayGraphics;
    }

    public static int getDisplayWidth()
    {
        return Device.deviceWidth;
    }

    public static int getDisplayHeight()
    {
        return Device.deviceHeight;
    }
    
    public static void arraycopy(Object src, int src_position, Object dst, int dst_position, int length) 
    {
        System.arraycopy(src, src_position, dst, dst_position, length);
    }

    public static String getLocale()
    {
        // Reads a system property; System.getProperty returns null when it is not set.
        return System.getProperty("microedition.locale");
    }

    public static String getManifestProperty(String name)
    {
        return "";
    }

    public static String getAppVersion()
    {
        return packageVersion;
    }

    public static boolean getAppDemoEnable()
    {
        return false;
        
    }

    public static int getAction(int keyCode)
    {
    	return keyCode;
    }
    
    public static void openURL(String url)
    {
    }
    
    public static PlatformResource openConnection(String url)
    {
        return null;
    }

    public static void gc()
    {
    }

    public static InputStream getResourceFile(String filepath)
    {
    	int resID=getResourceId(filepath);
    	
    	// getIdentifier yields 0 when no drawable matches, and openRawResource throws
    	// Resources.NotFoundException for that id, so an unknown path fails with an exception
    	// rather than returning null.
    	InputStream result=activity.getResources().openRawResource(resID);
    	
    	if(result == null)        	
        	result=null;
			
    	return result;
    }
    
    public static PlatformResource getResource(String filepath)
    {
       	
    	int resID=getResourceId(filepath);
    	
    	InputStream in=activity.getResources().openRawResource(resID);
    	
    	// Wraps the raw stream so PlatformResource can read typed values through DataInputStream.
    	return (in == null) ? null : new PlatformResource(new DataInputStream(in));
    }
    
    /**
     * Builds package:drawable/name from the path: it adds a slash if missing, drops a trailing
     * .png and lowercases. Example: in package com.game.marinefighter, "Ship.png" becomes
     * com.game.marinefighter:drawable/ship. Only a lowercase .png is stripped.
     */
    public static int getResourceId(String filepath)
    {
    	StringBuilder sb = new StringBuilder();
        sb.append(resourcePrefix);
        if (!filepath.startsWith("/")) {
            sb.append('/');
        }
        
        if(filepath.endsWith(".png"))
        	filepath=filepath.substring(0, filepath.length()-4); 
        
        sb.append(filepath.toLowerCase());
        String name = sb.toString();
        
        int resId = resources.getIdentifier(name, null, null);
        
        return resId;
    }

    /**
     * Reads the whole private file named by the id, so record 3 is the file "3". It returns null
     * when the file is missing or on any I/O error.
     */
    public static byte[] readRecord(int recordId)
    {
    	try{
    	 		String name=String.valueOf(recordId);
    	 		
    	 		File fil=activity.getFileStreamPath(name);
    	 		Context ctx=activity;
    	
    	 		if(fil.exists()) {		 	 		
    				FileInputStream fis=ctx.openFileInput(name);
    		 	 	
    				int len=(int)fil.length();

    				byte[] data=new byte[len];		
    			 	 	
    		 	 	int cnt=0;
    		 	 	
    		 	 	// read may return fewer bytes than asked for, so the loop continues until len
    		 	 	// bytes arrive. On an early end of stream, the rest of the array stays zero.
    		 	 	while(len > 0) {		 	 		
    		 			int rcnt=fis.read(data, cnt, len);		 			
    		 			if (rcnt==-1) {
    		 				break;
    		 			}
    		 			
    			 	    len-=rcnt;
    			 		cnt+=rcnt;
    			 		
    		 		} 
    		 	   
    		 	    fis.close();
    		 	    
    		 	  return data;
    	 		}
    	 	
    			else{return null;}
    	}
    	 	
    	 	
    	 	catch(Exception e)
    	 	{
    	 		return null;  		
    	 	}                  
    } 
    
    
    /**
     * Writes the first length bytes to the private file named by the id, replacing any earlier
     * content; errors are silently dropped.
     */
    public static void writeRecord(int recordId, byte[] data, int length)
    {
    	 try {	    		
	    	 	Context ctx=activity;
	    	 	
	    	 	String name=String.valueOf(recordId);
	    	 	
	    		FileOutputStream fos=ctx.openFileOutput(name, Context.MODE_PRIVATE);
	    		
	    		fos.write(data,0,length);
	    		fos.flush();
	            fos.close();
	        }
	    	catch(Exception ex) {
	    	}
    	
    }
    
    public static int getFontHeight(int font)
    {
        return 0;
    }

    public static int getFontAscent(int font)
    {
        return 0;
    }

    public static int getFontDescent(int font)
    {
        return 0;
    }
    
    public static int getFontTextWidth(int font, String str)
    {
        return 0;
    }

    public static int getFontTextWidth(int font, char[] str, int offset, int length)
    {
        return 0;
    }



    /**
     * Prefixes each message with a running counter starting at 0, for example "0.start" and then
     * "1.next".
     */
    public static void debuglog(String msg) {
        System.out.println(debugLogCounter + "." + msg);
        debugLogCounter += 1;
    }
    
    /**
     * With a non-null msg, e is appended by string concatenation; a Throwable also gets its stack
     * trace printed, even when msg is null.
     */
    public static void debuglog(String msg, Object e) {
        if (msg != null) {
            debuglog(msg + e);
        }
        if (e instanceof Throwable) {
            ((Throwable) e).printStackTrace();
        }
    }
    
    public static void assertTrue(boolean cond, String msg) {
        if (!cond) {
            Error e = new Error();  // check the stack trace
            String m = "assertion failed";
            if (msg != null) {
                m += ": " + msg;
            }
            debuglog(m);
            // Thrown whenever cond is false; the DEBUG and ASSERT flags are not consulted.
            throw e;
        }
    }
    
    public static void assertTrue(boolean cond) {
        assertTrue(cond, null);
    }
    
    /**
     * Fails when cond is true, by negating it and delegating to assertTrue.
     */
    public static void assertFalse(boolean cond) {
        assertTrue(!cond, null);
    }
    public static void assertFalse(boolean cond, String msg) {
        assertTrue(!cond, msg);
    }
}
