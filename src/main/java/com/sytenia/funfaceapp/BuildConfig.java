package com.sytenia.funfaceapp;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
