/*
 * Reports whether a Hive array contains a run of at least times consecutive values that satisfy
 * one comparison against a threshold. Each element is reduced to the part before its first pipe
 * and kept only if NumberUtils accepts it. The run counter resets on any failing value, and the
 * first run that reaches times returns true.
 */
package com.customer.udf;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 连续出现某种情况
 * */
@Description(name = "continue_value", value = "_FUNC_(array, operator, value, times) - return flag for array continue values",
		extended = "operator in (gt, > , lt, <, gte, >=, lte, <=, eq, =)times should be int")
public class ContinueValue extends UDF {
	/*
	 * array: 原始数据的array list
	 * operator: 比较逻辑，既符号
	 * value: 比较对象，既值
	 * times: 连续出现N次 type: int
	 */
	public Boolean evaluate(List<String> array, String operator, Double value, Integer times) {
		if(array == null) return null;

		int size = array.size();
		if(size == 0) return null;

		// 获取array中每个值
		List<Double> array2Double = new LinkedList<Double>();

		for(String element : array) {
			// Blank elements are skipped before splitting; isEmpty also covers null.
			if(StringUtils.isEmpty(element) || !NumberUtils.isNumber(element.split("\\|")[0])) {
				continue;
			}

			// 获取val
			array2Double.add(Double.parseDouble(element.split("\\|")[0]));
		}

		// A null or zero times means every parsed value must match in one run; for example,
		// ["23","25","24","21"] with > 20 sets times to 4 and returns true. If nothing parsed,
		// times becomes 0 and the loops do not run, so the result is false.
		if(times == null || times == 0) {
			times = array2Double.size();
		}

		int tmpTimes = 0;


		// > or gt
		if(operator.equals("gt") || operator.equals(">")){
			for(Double element : array2Double) {
				if(element > value){
					tmpTimes++;
					if(tmpTimes >= times){
						return true;
					}
				}else {
					tmpTimes = 0;
				}
			}
		}

		// < or lt
		else if(operator.equals("lt") || operator.equals("<")){
			for(Double element : array2Double){
				if(element < value){
					tmpTimes++;
					if(tmpTimes >= times){
						return true;
					}
				}else {
					tmpTimes = 0;
				}
			}
		}

		// >= or gte
		else if(operator.equals("gte") || operator.equals(">=")){
			for(Double element : array2Double){
				if(element >= value){
					tmpTimes++;
					if(tmpTimes >= times){
						return true;
					}
				}else {
					tmpTimes = 0;
				}
			}
		}

		// <= or lte
		else if(operator.equals("lte") || operator.equals("<=")){
			for(Double element : array2Double){
				if(element <= value){
					tmpTimes++;
					if(tmpTimes >= times){
						return true;
					}
				}else {
					tmpTimes = 0;
				}
			}
		}

		// = or eq
		else if(operator.equals("eq") || operator.equals("=")){
			for(Double element : array2Double){
				// Double.equals is used here, so -0.0 does not equal 0.0, unlike the primitive
				// comparison in the sibling functions.
				if(element.equals(value)){
					tmpTimes++;
					if(tmpTimes >= times){
						return true;
					}
				}else {
					tmpTimes = 0;
				}
			}
		}

		// Reached when no run is long enough or the operator is unrecognised.
		return false;
	}

	public static void main(String[] args){
		ContinueValue c = new ContinueValue();
		List<String> list = new LinkedList<String>();
		list.add("23");
		list.add("25");
		list.add("24");
		list.add("21");
		list.add("nan");

		Boolean flag = c.evaluate(list, ">", 20.0, 0);
		System.out.println(flag);
	}
}
