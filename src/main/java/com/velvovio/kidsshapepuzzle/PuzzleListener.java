/*
 * Callbacks through which a puzzle view reports a puzzle starting and being completed.
 */
package com.velvovio.kidsshapepuzzle;

public interface PuzzleListener {

	void puzzleComplete();

	void puzzleStarted();
}
