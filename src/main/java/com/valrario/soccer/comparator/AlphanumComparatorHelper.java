/*
 * Static form of the alphanumeric ordering, usable without creating a Comparator. Digit runs
 * compare by length and then digit by digit; other runs compare with String.compareTo.
 */
package com.valrario.soccer.comparator;

public class AlphanumComparatorHelper {

	private static final boolean isDigit(char ch) {
		return ch >= 48 && ch <= 57;
	}
	
	
	/**
	 * Collects the longest run from index i whose characters are all digits or all non-digits,
	 * matching the kind of the first character.
	 */
	private static final String nextChunk(String string, int length, int i) {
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

	
	public static int compare(String str1, String str2) {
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
				if ((result = length - chunk2.length()) == 0) {
					for (int i = 0; i < length; ++i) {
						if ((result = chunk1.charAt(i) - chunk2.charAt(i)) != 0) {
							return result;
						}
					}
				}
			} else {
				// A digit chunk against a letter chunk, such as "5" against "a", uses compareTo,
				// so digits sort before letters because '5' is less than 'a'.
				result = chunk1.compareTo(chunk2);
			}

			if (result != 0) {
				return result;
			}
		}
        
		// One string ran out with every chunk equal; for example, "x1" against "x1y" gives 2 - 3 =
		// -1.
		return str1Length - str2Length;
    }
	
}
