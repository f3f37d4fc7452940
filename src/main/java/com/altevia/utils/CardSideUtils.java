/*
 * Converts card-side codes 4011, 4012 and 4013 to the names FRONT, BACK and HAND and back again.
 * Any other code gives an empty name, any other name gives 0, and toCode throws on a null name.
 */
package com.altevia.utils;

/**
 * 卡片正反面及手持类型与编码互转工具
 * @file CardSideUtils.java 
 */
public class CardSideUtils {
	
	public static String toName(int type) {
		String cardType = "";
		switch(type) {
		case 4011:
			cardType = "FRONT";
			break;
		case 4012:
			cardType = "BACK";
			break;
		case 4013:
			cardType = "HAND";
			break;
		}
		return cardType;
	}
	
	public static int toCode(String type) {
		int cardType = 0;
		if(type.equals("FRONT")) {
			cardType = 4011;
		}
		else if(type.equals("BACK")) {
			cardType = 4012;
		}
		else if(type.equals("HAND")) {
			cardType = 4013;
		}
		return cardType;
	}
	
}
