/*
 * Rewrites a Hive array by replacing each parsed value that satisfies a comparison with a fixed
 * replacement, keeping the others unchanged. Input passes through Parse2Double, so blank or
 * non-numeric entries are dropped rather than kept, and every output element is a Double rendered
 * as text.
 */
package com.customer.udf;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 满足条件的值替换
 * */
@Description(name = "array_replace", value = "_FUNC_(array, operator, value, replaceValue) - return value for replaceValue",
		extended = "operator in (gt, > , lt, <, gte, >=, lte, <=, eq, =)")
public class ArrayReplace extends UDF {
	/*
	 * array: 原始数据的array list
	 * operator: 比较逻辑，既符号
	 * value: 比较对象，既值
	 * replaceValue: 替换值
	*/
	public List<String> evaluate(List<String> array, String operator, Double value, Double replaceValue) {
		if(array == null || array.size() == 0) return null;

		List<String> replaceArray = new LinkedList<String>();

		// 获取array中每个值
		List<Double> array2Double = Parse2Double.parse2Double(array);

		// With an unrecognised operator no branch adds anything, so the result is an empty list,
		// neither null nor the input.
		for(Double element : array2Double) {

			// > or gt
			if(operator.equals("gt") || operator.equals(">")){
				if(element > value){
					// String concatenation renders the Double, so a replacement of 4.0 appears as
					// "4.0".
					replaceArray.add(replaceValue + "");
				}else {
					replaceArray.add(element + "");
				}
			}

			// < or lt
			else if(operator.equals("lt") || operator.equals("<")){
				if(element < value){
					replaceArray.add(replaceValue + "");
				}else {
					replaceArray.add(element + "");
				}
			}

			// >= or gte
			else if(operator.equals("gte") || operator.equals(">=")){
				if(element >= value){
					replaceArray.add(replaceValue + "");
				}else {
					replaceArray.add(element + "");
				}
			}

			// <= or lte
			else if(operator.equals("lte") || operator.equals("<=")){
				if(element <= value){
					replaceArray.add(replaceValue + "");
				}else {
					replaceArray.add(element + "");
				}
			}

			// = or eq
			else if(operator.equals("eq") || operator.equals("=")){
				// This compares primitive doubles, so 0.0 and -0.0 count as equal.
				if(element.doubleValue() == value.doubleValue()){
					replaceArray.add(replaceValue + "");
				}else {
					replaceArray.add(element + "");
				}
			}

		}

		return replaceArray;
	}

	public static void main(String[] args){
		List<String> s = new ArrayList<String>();
		s.add("1");
		s.add("2");
		s.add("3");
		s.add("1");

		ArrayReplace arrayReplace = new ArrayReplace();
		// Prints 1.0,2.0,4.0,1.0 because only 3.0 is greater than 2.0.
		List<String> m = arrayReplace.evaluate(s, "gt", 2.0, 4.0);

		System.out.println(StringUtils.join(m, ","));
	}
}
