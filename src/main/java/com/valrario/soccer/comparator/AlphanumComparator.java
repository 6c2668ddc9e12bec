/*
 * Orders strings so that runs of digits compare by numeric value, so "file2" sorts before
 * "file10". compare repeatedly cuts the next chunk from each string with nextChunk and compares
 * the chunk pairs until one pair differs.
 */
package com.valrario.soccer.comparator;

import java.util.Comparator;

public class AlphanumComparator implements Comparator<String> {
	
	private final boolean isDigit(char ch) {
		return ch >= 48 && ch <= 57;
	}
	
	
	/**
	 * Returns the longest run starting at index i whose characters are either all ASCII digits or
	 * all non-digits, following the kind of the first character. i must be below length.
	 */
	private final String nextChunk(String string, int length, int i) {
		StringBuilder result = new StringBuilder();
		char currentCharacter = string.charAt(i);
		
		result.append(currentCharacter);
		
		boolean isDigit = isDigit(currentCharacter);
		
		if(isDigit){
			for (int j = i + 1; j < length; ++j) {
				currentCharacter = string.charAt(j);
				
				if (!isDigit(currentCharacter)) {
					break;
				}
				result.append(currentCharacter);
			}
		} else {
			for (int j = i + 1; j < length; ++j) {
				currentCharacter = string.charAt(j);

				if (isDigit(currentCharacter)) {
					break;
				}
				result.append(currentCharacter);
			}
		}
		
		return result.toString();
	}

	@Override
	public int compare(String str1, String str2) {
		int str1Length = str1.length();
		int str2Length = str2.length();
		int str1Index = 0;
		int str2Index = 0;
		
		while (str1Index < str1Length && str2Index < str2Length) {
			String chunk1 = nextChunk(str1, str1Length, str1Index);
			str1Index += chunk1.length();
			
			String chunk2 = nextChunk(str2, str2Length, str2Index);
			str2Index += chunk2.length();
			
			int result = 0;
			if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
				int length = chunk1.length();
				// Digit runs compare by length first, so "9" sorts before "10", and equal lengths
				// then compare digit by digit. Leading zeros count toward length, so "007" sorts
				// after "10".
				if ((result = length - chunk2.length()) == 0) {
					for (int i = 0; i < length; ++i) {
						if ((result = chunk1.charAt(i) - chunk2.charAt(i)) != 0) {
							return result;
						}
					}
				}
			} else {
				result = chunk1.compareTo(chunk2);
			}

			if (result != 0) {
				return result;
			}
		}
        
		// Reached when one string runs out and every chunk so far was equal, so the shorter string
		// sorts first.
		return str1Length - str2Length;
    }
	
}
