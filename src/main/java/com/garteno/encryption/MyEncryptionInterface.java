/*
 * Contract for encoding a string and decoding the result back.
 */
package com.garteno.encryption;

public interface MyEncryptionInterface {

	public String Security(String info);
	public String Decrypt(String info);
}
