/*
 * Reads the raw XML resource of puzzles with a DOM parser and turns each "puzzle" element into a
 * PuzzleModel, whose profile and pieces are built by PuzzlePieceModel from child elements.
 * Resource names in attributes become generated resource ids by reflection on R.raw and
 * R.drawable, giving 0 for an unknown name. The pieces of each puzzle and the puzzle list itself
 * are both shuffled, so the order changes on every load. A parse or read failure is caught and
 * leaves the list empty.
 */
package com.velvovio.kidsshapepuzzle;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PuzzleLoader { 
	
	/**
	 * Filled only by the constructor, in shuffled order.
	 */
	Vector<PuzzleModel> puzzles = new Vector<PuzzleModel>();
	
	PuzzleLoader(Context context) {
		InputStream is = null;
		DocumentBuilder parser;
		Document xml;
		NodeList root;
		NodeList piecesNodes;
		Element puzzle;
		Element element;
		PuzzleModel model;
		PuzzlePieceModel piece;
		
		try {
			is = context.getResources().openRawResource(R.raw.puzzles);
			// Comments are dropped and CDATA is merged into text; with no namespace handling or
			// DTD validation, tags match by their plain names.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			
			factory.setIgnoringComments(true);
			factory.setCoalescing(true);
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			
			parser = factory.newDocumentBuilder();
			xml = parser.parse(is);
			
			// Find all 'puzzle' nodes
			root = xml.getElementsByTagName("puzzle");
			
			// Loop through each Puzzle Node and Add it to the puzzles vector
			for (int i = 0; i < root.getLength(); i++) {
				// getElementsByTagName on the document matches "puzzle" elements at any depth, in
				// document order.
				puzzle = (Element) root.item(i);
				
				model = new PuzzleModel();
				// A missing attribute reads as an empty string, which matches no field, so the id
				// comes out as 0.
				model.audioResource = getIdFromRawResourceName(puzzle.getAttribute("audio_resource"));
				model.word = puzzle.getAttribute("word");
				// Only the first "profile" element inside the puzzle is used.
				model.profile = new PuzzlePieceModel((Element)puzzle.getElementsByTagName("profile").item(0));
				
				// Find all pieces for this puzzle
				piecesNodes = puzzle.getElementsByTagName("piece");
				// The search covers all descendants, so a "piece" nested anywhere under this
				// puzzle is included.
				for (int j = 0; j < piecesNodes.getLength(); j++) {
					element = (Element) piecesNodes.item(j);
					piece = new PuzzlePieceModel(element);
					model.pieces.add(piece);					
				}
				
				
				// Randomize the Puzzle Pieces
				Collections.shuffle(model.pieces);
				
				puzzles.add(model);
			}
			
			Collections.shuffle(puzzles);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
		} finally {
			// Runs whether or not parsing succeeded, so the raw stream is closed on every path.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Reads the public static int field with this name from R.drawable; the field is static, so
	 * the class passed to getInt serves only as a placeholder receiver. An unknown name is caught
	 * and yields 0.
	 */
	public static int getIdFromDrawableResourceName(String name) {
		Class<R.drawable> resources;
		Field field;
		int id = 0;
		
		try {
			resources = R.drawable.class;
			field = resources.getField(name);
			id = field.getInt(resources);
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	
        return id;
	}
	
	/**
	 * Same lookup as the drawable version, done on R.raw; 0 means the name was not found.
	 */
	public static int getIdFromRawResourceName(String name) {
		Class<R.raw> resources;
		Field field;
		int id = 0;
		
		try {
			resources = R.raw.class;
			field = resources.getField(name);
			id = field.getInt(resources);
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	
	        return id;
		}

}
