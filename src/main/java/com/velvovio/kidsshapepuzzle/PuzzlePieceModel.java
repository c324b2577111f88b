/*
 * Parses one "profile" or "piece" element. The "resource" name becomes a drawable id through
 * PuzzleLoader. x, y, w and h are integers in units that PuzzleView multiplies by the view height
 * / 320.
 */
package com.velvovio.kidsshapepuzzle;

import org.w3c.dom.Element;

public class PuzzlePieceModel {
	int resourceId;
	float x;
	float y;
	float w;
	float h;
	
	PuzzlePieceModel(Element element)
	{
		String resource;
		
		resource = element.getAttribute("resource");
		resourceId = PuzzleLoader.getIdFromDrawableResourceName(resource);
		x = Integer.valueOf(element.getAttribute("x"));
		y = Integer.valueOf(element.getAttribute("y"));
		w = Integer.valueOf(element.getAttribute("w"));
		h = Integer.valueOf(element.getAttribute("h"));		
	}
}
