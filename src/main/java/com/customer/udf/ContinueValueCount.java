/*
 * Returns the length of the longest run of consecutive parsed values that satisfy one comparison
 * against a threshold. Values come from Parse2Double; cnt counts the current run and resets on a
 * failing value, while maxCnt keeps the best run seen so far.
 */
package com.customer.udf;

import java.util.LinkedList;
import java.util.List;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 连续符合某种情况的最大次数
 * */
@Description(name = "continue_value_count", value = "_FUNC_(array, operator, value) - return num for array continue values",
		extended = "operator in (gt, > , lt, <, gte, >=, lte, <=, eq, =)")
public class ContinueValueCount extends UDF {

	/*
	 * array: 原始数据的array list
	 * operator: 比较逻辑，既符号
	 * value: 比较对象，既值
	*/
	public Integer evaluate(List<String> array, String operator, Double value) {
		if(array == null) return null;

		int size = array.size();
		if(size == 0) return null;

		// 获取array中每个值
		List<Double> array2Double = Parse2Double.parse2Double(array);

		// Because maxCnt starts at 0, a non-empty array with no match, no numeric element or an
		// unrecognised operator yields 0, not null.
		int maxCnt = 0;
		int cnt = 0;

		for(Double element : array2Double) {

			// > or gt
			if(operator.equals("gt") || operator.equals(">")){
				if(element > value){
					cnt++;
					// Updating on every match, not only when a run ends, makes sure a run that
					// reaches the end of the array is counted.
					maxCnt = max(maxCnt, cnt);
				}else {
					cnt = 0;
				}
			}

			// < or lt
			else if(operator.equals("lt") || operator.equals("<")){
				if(element < value){
					cnt++;
					maxCnt = max(maxCnt, cnt);
				}else {
					cnt = 0;
				}
			}

			// >= or gte
			else if(operator.equals("gte") || operator.equals(">=")){
				if(element >= value){
					cnt++;
					maxCnt = max(maxCnt, cnt);
				}else {
					cnt = 0;
				}
			}

			// <= or lte
			else if(operator.equals("lte") || operator.equals("<=")){
				if(element <= value){
					cnt++;
					maxCnt = max(maxCnt, cnt);
				}else {
					cnt = 0;
				}
			}

			// = or eq
			else if(operator.equals("eq") || operator.equals("=")){
				if(element.doubleValue() == value.doubleValue()){
					cnt++;
					maxCnt = max(maxCnt, cnt);
				}else {
					cnt = 0;
				}
			}

		}

		return maxCnt;
	}

	private int max(int max, int current){
		if(current > max){
			return current;
		}
		return max;
	}

	public static void main(String[] args){
		ContinueValueCount c = new ContinueValueCount();
		List<String> list = new LinkedList<String>();
		list.add("25");
		list.add("21");
		list.add("1");
		list.add("21");
		list.add("22");

		// Prints 1: only 1 is below 20.0, so the longest run has length 1. The Integer result is
		// unboxed to int here.
		int cnt= c.evaluate(list, "<", 20.0);
		System.out.println(cnt);
	}
}
