package com.google.ads;

/**
 * Stand-in for the ad service: an ad that listeners are told about.
 */
public interface Ad {
}
