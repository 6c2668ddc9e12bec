/*
 * Pairs a billing response code with a message. The constructor always appends IabHelper's
 * description of the code, or uses that description alone when the message is null or blank.
 */
package com.valrario.soccer.billing;

public class IabResult {
	
	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		if (message == null || message.trim().length() == 0) {
			this.message = IabHelper.getResponseDesc(response);
		} else {
			this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}
	
	public int getResponse() { 
		return response; 
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * Only response code 0 counts as success.
	 */
	public boolean isSuccess() {
		return response == 0;
	}
	
	public boolean isFailure() {
		return !isSuccess();
	}
	
	@Override
	public String toString() { 
		return "IabResult: " + message; 
	}
}
