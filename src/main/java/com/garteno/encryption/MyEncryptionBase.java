/*
 * Encrypts a string with AES under a fresh 16-character key drawn from the characters of key,
 * giving lowercase hex followed by "@" and the key. It then applies one of five randomly chosen
 * text rules and appends that rule's digit. The rules combine three steps: reversing the hex part,
 * weaving the key's characters into the first part while dropping the "@" tail, and replacing one
 * random digit with "!" behind a leading flag digit. Decrypt reads the trailing digit and undoes
 * the same steps in reverse order to get back "hex@key". It then decrypts with the recovered key.
 */
package com.garteno.encryption;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MyEncryptionBase implements MyEncryptionInterface {

	public static String Content;	//内容
	/**
	 * Character pool for generated keys; each key takes 16 of its characters at random, repeats
	 * allowed.
	 */
	public static final String key = "ZeK&%yMXSPREL91ywWOKyRu&tZ0li6E9m*gO0sFpuby3sY6L&urRF^Q*UPLw5R&OiS670VBRdcn#^axnTM0YRcCoQIqBYai2ULu"; //秘钥
	public static final int keydigit = 16;
	/**
	 * Digits a substitution flag can be; 0 is never picked.
	 */
	public static final String sixteen = "123456789";

	/**
	 * 秘钥
	 */
	private static String GetPassword() {
		StringBuffer strBuf = new StringBuffer();
		int[] result = GetRandom(keydigit, key.length());
		for (int i = 0; i < result.length; i++) {
			strBuf.append(key.charAt(result[i]));
		}
		return strBuf.toString();
	}

	/**
	 * 加密
	 * 
	 * @param Content
	 *            要加密的内容
	 */
	private static String Encode(String Content) {
		String Result = "";
		try {
			byte[] byteContent = Content.getBytes("utf-8");
			// The pool's characters are single-byte, so 16 of them make the 16-byte key AES needs.
			byte[] pass = GetPassword().getBytes();  //aes密钥需要byte类型
			SecretKeySpec keyspec = new SecretKeySpec(pass, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec);
			// Under the default padding the ciphertext fills whole 16-byte blocks, so the hex part
			// has at least 32 characters, which the salt steps rely on.
			byte[] encryptedBytes = cipher.doFinal(byteContent);
			Result = Byte2hexString(encryptedBytes);
			String ResultPass = new String(pass);
			// Gives "hex@key"; "@" never occurs in hex, so Decode can split on it; on any caught
			// failure Result stays "".
			Result = Result + "@" + ResultPass;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return Result;
	}

	/**
	 * 解密
	 * 
	 * @param resultBuffer
	 *            要解密的内容
	 */
	private static String Decode(String resultBuffer)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		String mima = "";
		// Expects exactly "hex@key"; without "@", SplResult[1] throws, which Decrypt turns into
		// null.
		String[] SplResult = resultBuffer.split("@");
		byte[] confiuhitxt = Hex2Bin(SplResult[0]);
		SecretKeySpec keyspe = new SecretKeySpec(SplResult[1].getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, keyspe);
		byte[] result = cipher.doFinal(confiuhitxt);
		try {
			mima = new String(result, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return mima;
	}

	/**
	 * 获取随机数
	 */
	private static int[] GetRandom(int num, int keyLength) {
		int[] result = new int[num];
		int start = 0;
		int end = keyLength;

		Random random = new SecureRandom();
		for (int i = 0; i < num; i++) {
			// nextInt(keyLength) is already below keyLength, so the modulo by keyLength + 1 and
			// adding 0 change nothing and every index is valid.
			result[i] = random.nextInt(keyLength) % (end - start + 1) + start;
		}
		return result;
	}

	/**
	 * 十六进制字符串转字节数组
	 */
	private static byte[] Hex2Bin(String decript) {
		// Empty input gives null and an odd length drops the last digit; "a3" gives 10 * 16 + 3 =
		// 163, stored as byte -93.
		if ((decript.length()) < 1) {
			return null;
		} else {
			byte[] Result = new byte[decript.length() / 2];
			for (int i = 0; i < decript.length() / 2; i++) {
				int hight = Integer.parseInt(
						decript.substring(i * 2, i * 2 + 1), 16) * 16;
				int low = Integer.parseInt(
						decript.substring(i * 2 + 1, i * 2 + 2), 16);
				Result[i] = (byte) (hight + low);
			}
			return Result;
		}
	}

	/**
	 * 字节数组转十六进制字符串
	 */
	private static String Byte2hexString(byte[] encrypted) {
		StringBuffer Result = new StringBuffer(encrypted.length * 2);
		for (int i = 0; i < encrypted.length; i++) {
			// Each byte gives two lowercase digits, high nibble first; byte -93 gives "a" then
			// "3".
			Result.append(Integer.toString((encrypted[i] >> 4) & 0xf, 16)
					+ Integer.toString(encrypted[i] & 0xf, 16));
		}
		return Result.toString();
	}

	/**
	 * 对加密的内容进行反转
	 */
	private static String CiphertextReversal(String content) {
		// Reverses only the part before "@", e.g. "ab12@K" becomes "21ba@K"; applying it twice
		// restores the input, so Decrypt undoes it with the same method.
		StringBuffer resultBuf = new StringBuffer();
		String[] contentSpl = content.split("@"); // 内容拆分
		resultBuf.append(contentSpl[0]); // 加密内容
		resultBuf = resultBuf.reverse(); // 反转
		System.out.println("长度：" + resultBuf.length());
		resultBuf.append("@" + contentSpl[1]); // 加上私钥
		return resultBuf.toString(); // 返回 反转后的 加密内容 + 私钥
	}
	
	/**
	 * 给加密内容添加盐值
	 */
	private static String AddingSaltToCiphertext(String content){
		StringBuffer resultBuf = new StringBuffer(content);
		String key = content.split("@")[1]; //获取秘钥
		int keyIndex = 15;
		// Inserting from position 32 down to 2 keeps each insert point unshifted by later inserts;
		// key character j ends at index 3j + 2, e.g. 2, 5, and 47 for the last.
		for (int i = 32; i > 0; i--) {
			if ((i % 2) == 0) {
				resultBuf.insert(i, key.charAt(keyIndex));
				keyIndex -= 1;
			}
		}
		// Drops "@" and the plain key, leaving only the woven-in copy.
		resultBuf.replace(resultBuf.indexOf("@"), resultBuf.length(), "");
		
		return resultBuf.toString(); //返回 带盐值的密文
	}
	
	/**
	 * 给加密内容去除盐值
	 */
	private static String DelSaltToCiphertext(String content){
		StringBuffer resultBuf = new StringBuffer(content);
		StringBuffer saltBuf = new StringBuffer("@");
		// Each deletion shifts the rest left, so the read at 2(j+1) after j deletions hits
		// original index 3j + 2, where key character j was woven in; the third read, at 6, hits
		// original 8.
		for (int i = 1; i <= 32; i++) {
			if ((i % 2) == 0) {
				saltBuf.append(resultBuf.charAt(i));
				resultBuf.deleteCharAt(i);
			}
		}
		return resultBuf.append(saltBuf).toString(); 
	}
	
	/**
	 * 密文替换
	 */
	private static String CiphertextSubstitution(String content){
		StringBuffer flagBuf = new StringBuffer();
		int length = sixteen.length();
		Random random = new Random();
		// nextInt(length) is 0 to 8 and the modulo by 10 keeps it, so the flag is one of 1 to 9.
		flagBuf.append(sixteen.charAt(random.nextInt(length) % (length - 0 + 1) + 0));
		StringBuffer resultBuf = new StringBuffer();
		// Every copy of the flag digit becomes "!", including any in key text, so flag 3 turns
		// "a3b3" into "3a!b!" after the prefix is added.
		resultBuf.append(content.replace(flagBuf.toString(), "!")); //替换
		resultBuf.insert(0, flagBuf.toString()); //加一位标识符
		return resultBuf.toString();
	}
	
	/**
	 * 密文替换还原
	 */
	private static String CiphertextReplacementRestore(String SplResultone) {
		String flag = new StringBuffer().append(SplResultone.charAt(0))
				.toString();
		// This works before the prefix is removed because the flag is a digit, not "!"; "3a!b!"
		// becomes "a3b3".
		SplResultone = SplResultone.replace("!", flag);
		StringBuffer arrayListStr = new StringBuffer(SplResultone);
		// 去除第一位的随机数
		arrayListStr.deleteCharAt(0);
		return arrayListStr.toString();
	}
	
	/**
	 * 加密方案(规则一~规则五) 随机
	 */
	@Override
	public String Security(String content) {
		System.out.println("开始时间："
				+ new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")
						.format(new Date()));
		Random radom = new Random(); // 产生随机数
		// nextInt(5) is 0 to 4, so rule is 1 to 5 and the default branch cannot run.
		int rule = (radom.nextInt(5) % (5) + 1); // 产生随机加密规则
		System.out.println("规则：" + rule);
		String result = new String();
		String ENtimeResultone = Encode(content); // 公共加密
		System.out.println("公共加密后字符串:" + ENtimeResultone);

		switch (rule) {
		case 1:
			result = AddingSaltToCiphertext(CiphertextReversal(ENtimeResultone)); // 私有加密
			// The rule digit is always the last character, which Decrypt reads to pick the inverse
			// steps.
			result = result + "1";
			System.out.println("私有混合1规则处理:" + result);
			break;
		case 2:
			result = CiphertextSubstitution(AddingSaltToCiphertext(CiphertextReversal(ENtimeResultone))); // 私有加密
			result = result + "2";
			System.out.println("私有混合2规则处理:" + result);
			break;
		case 3:
			result = CiphertextSubstitution(AddingSaltToCiphertext(ENtimeResultone)); // 私有加密
			result = result + "3";
			System.out.println("私有混合3规则处理:" + result);
			break;
		case 4:
			result = AddingSaltToCiphertext(CiphertextReversal(CiphertextSubstitution(ENtimeResultone))); // 私有加密
			result = result + "4";
			System.out.println("私有混合4规则处理:" + result);
			break;
		case 5:
			result = AddingSaltToCiphertext(CiphertextSubstitution(ENtimeResultone)); // 私有加密
			result = result + "5";
			System.out.println("私有混合5规则处理:" + result);
			break;
		default:
			System.out.println("随机加密错误");

		}
		System.out.println("加密结果:" + result);
		System.out.println("结束时间:"
				+ new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")
						.format(new Date()));
		return result;
	}

	/**
	 * 解密方案 尾号 1-5
	 */
	@Override
	public String Decrypt(String ResultENtime) {
		System.out.println("开始时间："
				+ new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")
						.format(new Date()));
		String result = new String();
		// An empty input throws here, outside the try, instead of returning null.
		String endWith = ResultENtime.substring(ResultENtime.length() - 1); //尾号
		switch (endWith) {
		case "1":
			ResultENtime = ResultENtime.substring(0, ResultENtime.length() - 1); // 去掉一位
			ResultENtime = CiphertextReversal(DelSaltToCiphertext(ResultENtime));
			System.out.println("私有混合1规则还原:" + ResultENtime);
			break;
		case "2":
			ResultENtime = ResultENtime.substring(0, ResultENtime.length() - 1); // 去掉一位
			// Each case runs the inverses of the same-numbered rule in reverse order; rule 2
			// reversed, salted, then substituted, so this restores, removes the salt, then
			// reverses.
			ResultENtime = CiphertextReversal(DelSaltToCiphertext(CiphertextReplacementRestore(ResultENtime)));
			System.out.println("私有混合2规则还原:" + ResultENtime);
			break;
		case "3":
			ResultENtime = ResultENtime.substring(0, ResultENtime.length() - 1); // 去掉一位
			ResultENtime = DelSaltToCiphertext(CiphertextReplacementRestore(ResultENtime));
			System.out.println("私有混合3规则还原:" + ResultENtime);
			break;
		case "4":
			ResultENtime = ResultENtime.substring(0, ResultENtime.length() - 1); // 去掉一位
			ResultENtime = CiphertextReplacementRestore(CiphertextReversal(DelSaltToCiphertext(ResultENtime)));
			System.out.println("私有混合4规则还原:" + ResultENtime);
			break;
		case "5":
			ResultENtime = ResultENtime.substring(0, ResultENtime.length() - 1); // 去掉一位
			ResultENtime = CiphertextReplacementRestore(DelSaltToCiphertext(ResultENtime));
			System.out.println("私有混合5规则还原:" + ResultENtime);
			break;
		default:
			// An unknown last character leaves the text untouched, suffix included, before Decode.
			System.out.println("随机解密错误");
		}
		try {
			// Any exception from Decode, such as a missing "@" or a wrong key, makes the result
			// null.
			result = Decode(ResultENtime);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		System.out.println("结束时间:"
				+ new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")
						.format(new Date()));
		return result;
	}

}
