/*
 * Subtracts two Hive arrays element by element after both pass through Parse2Double. It returns
 * null for a null or empty input, or when the lengths differ.
 */
package com.customer.udf;

import java.util.LinkedList;
import java.util.List;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 计算两个array在同一个索引位置的差值
 * */
@Description(name = "array_minus", value = "_FUNC_(array1, array1) - return array by each element minus in array1 and array2")
public class ArrayMinus extends UDF {
	/*
	 * array1: 原始数据的array list1
	 * array2: 原始数据的array list2
	 */
	public List<Double> evaluate(List<String> array1, List<String> array2) {
		if(array1 == null || array1.size() == 0 || array2 == null || array2.size() == 0){
			return null;
		}

		if(array1.size() != array2.size()) return null;

		List<Double> array1Double = Parse2Double.parse2Double(array1);
		List<Double> array2Double = Parse2Double.parse2Double(array2);

		// Parsing drops non-numeric entries, so if one list lost a different number of elements
		// than the other, they no longer line up and the result is null.
		if(array1Double.size() != array2Double.size()) return null;

		List<Double> array = new LinkedList<Double>();

		// 获取array中每个值
		for (int i = 0; i < array1Double.size(); i ++){
			array.add(array1Double.get(i) - array2Double.get(i));
		}

		return array;
	}
}
