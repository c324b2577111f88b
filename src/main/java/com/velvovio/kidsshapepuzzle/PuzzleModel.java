/*
 * One puzzle: its word, audio resource id, outline profile and pieces, initially empty.
 */
package com.velvovio.kidsshapepuzzle;

import java.util.Vector;

public class PuzzleModel {

	String word;
	int audioResource;
	Vector<PuzzlePieceModel> pieces;
	PuzzlePieceModel profile;
	
	public PuzzleModel()
	{
		word = "";
		audioResource = 0;
		pieces = new Vector<PuzzlePieceModel>();
	}
}
