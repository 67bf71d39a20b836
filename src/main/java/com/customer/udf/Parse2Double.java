/*
 * Turns a list of strings into Doubles for the array functions, keeping their order. It takes only
 * the text before the first pipe and drops blank or non-numeric entries, and it returns an empty
 * list, never null.
 */
package com.customer.udf;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class Parse2Double {
	/**
	 * 将数据解析成double
	 * */
	public static List<Double> parse2Double(List<String> array){
		List<Double> array2Double = new LinkedList<Double>();
		if(array == null || array.size() == 0) return array2Double;

		for (String element : array){
			if(StringUtils.isNotEmpty(element)){

				String s = element.split("\\|")[0];

				if(!isDouble(s)) continue;

				try{
					array2Double.add(Double.parseDouble(s));

				}catch (NumberFormatException e){
					e.printStackTrace();
				}

			}
		}

		return array2Double;
	}

	public static boolean isDouble(String s){
		return NumberUtils.isNumber(s);
	}
}
