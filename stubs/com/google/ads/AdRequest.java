package com.google.ads;

/**
 * Stand-in for the ad service: a request for an ad, and why none came.
 */
public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
