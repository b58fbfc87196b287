/*
 * Reads big-endian primitives, byte blocks and modified-UTF strings from the DataInputStream given
 * to the constructor. Every read failure sets one flag, and callers check it with isEOF after a
 * run of reads.
 */
package com.game.marinefighter;

import java.io.DataInputStream;

/*
 * Wraps a data stream for reading resources. Read errors do not throw; they set the EOF flag
 * and return a default value instead.
 */

public class PlatformResource {
	
	private DataInputStream din=null;
	/**
	 * Nothing clears this flag once it is set, so isEOF reports whether any read since
	 * construction failed, not just the last one.
	 */
	private boolean eof=false;
	
	protected PlatformResource(DataInputStream stream){
		this.din=stream;		
	}
	
	public void  close(){
		
	 try{
		 din.close();
	 }catch(Exception e){}
		// After close, din is null, so each later read throws a NullPointerException that its
		// catch turns into eof=true.
		din=null;
	}
	
	public boolean isEOF() {		
		return eof;
	}
		
	public void skipBytes(int n) {
		try{
			din.skip(n);
		}catch(Exception e){
			eof=true;
		}
	}
	
	public boolean readBoolean() {
		 boolean b=false;
		 try{
			b=din.readBoolean();
		}catch(Exception e){
			eof=true;
		}
		return b;
	}
	
	public byte readByte() {
		 byte b=0;
		 try{
			b=din.readByte();
		}catch(Exception e){
			eof=true;
		}
		return b;
	}
	
	/**
	 * The result is in 0..255; a failed read also gives 0, which only isEOF tells apart from a
	 * real zero byte.
	 */
	public int readUnsignedByte() {
		 int value=0;
		 try{
			value=din.readUnsignedByte();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}
	
	public short readShort() {
		 short value=0;
		 try{
			value=din.readShort();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}
	
	public int readUnsignedShort()   {
		int value=0;
		 try{
			value=din.readUnsignedShort();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}
	
	public int readInt()   {
		int value=0;
		 try{
			value=din.readInt();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}
	
	public long readLong() {		
		 long value=0;
		 try{
			value=din.readLong();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}

	/**
	 * On failure the bytes read before the error stay in input, so the buffer may be partly
	 * filled.
	 */
	public void readFully(byte[] input,int offset,int length)    {
		try{
			din.readFully(input,offset,length);
		}catch(Exception e){
			eof=true;
		}
	}
	
	public void readFully(byte[] input) {				
		// A null input fails on input.length outside any try, so the exception reaches the caller
		// instead of setting eof.
		readFully (input,0,input.length);
	}
		
	public String readUTF()   {
		String value="";
		 try{
			value=din.readUTF();
		}catch(Exception e){
			eof=true;
		}
		return value;
	}	
	
	/**
	 * System.gc only asks the JVM to collect and does not guarantee that memory is freed.
	 */
	public static void freeMem(){	
		System.gc();
	}

}
