/*
 * Filters a Hive array, keeping the parsed values that satisfy one comparison against a threshold
 * and returning them as a comma-joined string. Elements go through Parse2Double first, so kept
 * values print in Double form such as 3.0, and the operator is matched by either its word or its
 * symbol spelling.
 */
package com.customer.udf;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 获取满足比较条件的值
 * */
@Description(name = "array_pick", value = "_FUNC_(array, operator, value) - return value for array pick value",
		extended = "operator in (gt, > , lt, <, gte, >=, lte, <=, eq, =)")
public class ArrayPick extends UDF {
	/*
	 * array: 原始数据的array list
	 * operator: 比较逻辑，既符号
	 * value: 比较对象，既值
	*/
	public String evaluate(List<String> array, String operator, Double value) {
		if(array == null) return null;

		int size = array.size();
		if(size == 0) return null;

		// 获取array中每个值
		List<Double> array2Double = Parse2Double.parse2Double(array);
		List<String> pickArray = new LinkedList<String>();

		// An operator outside the five spelling pairs matches no branch, so nothing is kept and
		// the method returns null.
		for(Double element : array2Double){

			// > or gt
			if(operator.equals("gt") || operator.equals(">")){
				if(element > value){
					pickArray.add(element + "");
				}
			}

			// < or lt
			else if(operator.equals("lt") || operator.equals("<")){
				if(element < value){
					pickArray.add(element + "");
				}
			}

			// >= or gte
			else if(operator.equals("gte") || operator.equals(">=")){
				if(element >= value){
					pickArray.add(element + "");
				}
			}

			// <= or lte
			else if(operator.equals("lte") || operator.equals("<=")){
				if(element <= value){
					pickArray.add(element + "");
				}
			}

			// = or eq
			else if(operator.equals("eq") || operator.equals("=")){
				if(element.doubleValue() == value.doubleValue()){
					pickArray.add(element + "");
				}
			}

		}

		// No match yields null rather than an empty string.
		if(pickArray.size() == 0) return null;

		return StringUtils.join(pickArray, ",");
	}

	public static void main(String[] args){

		List<String> s = new ArrayList<String>();
		s.add("nan");
		s.add("2");
		s.add("3");
		s.add("1|d");

		ArrayPick p = new ArrayPick();
		// Prints 3.0: "1|d" parses as 1.0, and only 3.0 is greater than 2.0.
		String m = p.evaluate(s, "gt", 2.0);

		System.out.println(m);
	}
}
