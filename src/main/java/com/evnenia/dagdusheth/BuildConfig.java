package com.evnenia.dagdusheth;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
