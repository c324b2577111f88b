/*
 * Returns raw resource ids for two sound effects.
 */
package com.velvovio.soundlibrary;

public class SoundEffectsFactory {
    public static int boing() {
	return R.raw.sound_boing;
    }
    
    public static int dingding() {
	return R.raw.sound_dingding;
    }
}
