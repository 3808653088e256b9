package com.weltavan.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A class that can convert between the Traditional and 
 * Simplified Chinese character sets.
 * <br>It uses dictionary files <code>zh2Hant.properties</code> and 
 * <code>zh2Hans.properties</code>.
 */
public class ChineseConverter {
	/**
	 * One converter per direction, built on first use; the index matches dictionaryFiles: 0 to
	 * Traditional, 1 to Simplified.
	 */
	private final static ChineseConverter[] instances = 
			new ChineseConverter[2]; // traditional and simplified
	// dictionary files
	private final static String[] dictionaryFiles = {
			"assets/zh2Hant.properties",		// zh to traditional
			"assets/zh2Hans.properties"}; // zh to simplified

	private Properties dictionary = new Properties();
	private Set phrases = new HashSet();

	// constructor is private
	private ChineseConverter(String dictionaryFile) {		
		InputStream in = this.getClass().getClassLoader()
				.getResourceAsStream(dictionaryFile);
		
		// With no resource the dictionary stays empty and convert returns its input unchanged.
		if(in != null) {
			BufferedReader reader = null;
			try {
				// Loading through a Reader uses the platform default charset rather than the
				// ISO-8859-1 that load(InputStream) applies.
				reader = new BufferedReader(new InputStreamReader(in));	
				dictionary.load(reader);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null)
						reader.close();
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		}

		// initialize our phrase set
		buildPhraseSet();
	}

	/**
	 * Get a hold of a ChineseConverter, using a singleton pattern.
	 * @param direction <code>0</code> to convert <i>to</i> Traditional, or
	 * <code>1</code> to convert <i>to</i> Simplified Chinese.
	 * @return The ChineseConverter, or <code>null</code> if the supplied 
	 * <code>direction</code> argument was invalid.
	 */
	public static ChineseConverter getInstance(int direction) {
		if (direction < 0 || direction >= instances.length) {
			return null;
		}

		// instance for direction not yet instantiated
		if (instances[direction] == null) {

			// The lock plus second check means threads racing on first use still build only one
			// converter per direction.
			synchronized (ChineseConverter.class) {

				// double check it wasn't not instantiated after sync acquired
				if (instances[direction] == null) {
					instances[direction] = 
							new ChineseConverter(dictionaryFiles[direction]);
				}
			}
		}
		return instances[direction];
	}

	/**
	 * Converts <code>text</code> according to the specified 
	 * <code>direction</code>.
	 * @param text The text to convert.
	 * @param direction the direction to use. See 
	 * {@link #getInstance(int) getInstance}.
	 * @return The converted text.
	 */
	public static String convertToVariant(String text, int direction) {
		// Throws NullPointerException for a direction outside 0..1, because getInstance then
		// returns null.
		return getInstance(direction).convert(text);
	}

	// our phrase set is any substring of our dictionary keys
	private void buildPhraseSet() {
		// Counts every prefix of every key. A prefix seen more than once becomes a phrase: keys
		// "ab" and "ac" give count 2 for "a", so "a" is a phrase, while "ab" and "ac" are not.
		Map<String,Integer> phraseSet = new HashMap<String,Integer>();

		for (String key : (Set<String>) (Set) dictionary.keySet()) {
			// avoid zero length keys
			if(key.length() >= 1) {
				// add all substrings to the map, and keep count
				for(int i=0; i<key.length(); i++) {
					String phrase = key.substring(0, i + 1);
					if (phraseSet.containsKey(phrase)) {
						Integer value = phraseSet.get(phrase);
						phraseSet.put(phrase, new Integer(value.intValue() + 1));
					} else
						phraseSet.put(phrase, new Integer(1));
				}
			}
		}
		
		// now pull out the ones that only appear once -- those aren't phrases
		for (String key : phraseSet.keySet()) {
			if(phraseSet.get(key).intValue() > 1)
				phrases.add(key);
		}
	}

	// appends the buffer to the result: replaced whole when it is a key,
	// otherwise one character at a time
	private void flushBuffer(StringBuilder result, StringBuilder buffer) {
		while(buffer.length()>0) {
			if(dictionary.containsKey(buffer.toString())) {
				result.append(dictionary.get(buffer.toString()));
				buffer.setLength(0);
			} else {
				result.append("" + buffer.charAt(0));
				buffer.delete(0, 1);
			}
		}
	}

	/**
	 * Converts <code>text</code> according to the conversion 
	 * <code>direction</code> selected when this 
	 * <code>ChineseConverter</code> was instantiated.
	 * 
	 * @param text
	 *            The text to convert.
	 * @return The converted text.
	 * @see #getInstance(int)
	 */
	public String convert(String text) {
		// Greedy scan. Characters gather while the buffer is a phrase. Once it is not, a key is
		// replaced whole; otherwise everything but the last character is flushed. With keys "ab"
		// and "ac", "ab" is replaced, and for "ad" the "a" is flushed and "d" is kept.
		StringBuilder result = new StringBuilder();
		StringBuilder targetText = new StringBuilder();
		
		// charAt steps through UTF-16 units, so a character outside the BMP is handled as two
		// units.
		for(int i=0; i<text.length(); i++) {
			targetText.append("" + text.charAt(i));
			
			// if it isn't part of a phrase, it might be a key to our dictionary
			if(!phrases.contains(targetText.toString())) {
				if(dictionary.containsKey(targetText.toString())) {
					// yes, it was a key, replace it's entry in our return value
					result.append(dictionary.get(targetText.toString()));
					
					// empty it out, since we have replaced it
					targetText.setLength(0);
				} else {
					// flush all but the last character into the result
					CharSequence substring = targetText.subSequence(0, targetText.length()-1);
					// The last character stays buffered because it may start the next key.
					targetText.delete(0, targetText.length()-1);
					flushBuffer(result, new StringBuilder(substring));
				}
			}
		}
		
		// flush out what was left
		flushBuffer(result, targetText);
		return result.toString();
	}
}
