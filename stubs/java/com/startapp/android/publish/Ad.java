package com.startapp.android.publish;

/** Stand-in for the StartApp SDK: the ad handed to the listeners. */
public class Ad {
}
