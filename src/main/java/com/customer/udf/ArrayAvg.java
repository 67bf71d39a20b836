/*
 * Averages the numeric strings of a Hive array, skipping any element that NumberUtils does not
 * accept as a number, and rounds the mean half-up to three decimals; it returns null when no
 * element is numeric.
 */
package com.customer.udf;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * 获取array的平均值结果
 * */
@Description(name = "array_avg", value = "_FUNC_(array) - return array average")
public class ArrayAvg extends UDF {
	/*
	 * array: 原始数据的array list
	 */
	public Double evaluate(List<String> array) {
		if(array == null || array.size() == 0) return null;

		double avg;
		double total = 0;
		int size = 0;

		for(String element : array) {
			if(!NumberUtils.isNumber(element) || StringUtils.isEmpty(element)) {
				continue;
			}

			// 获取val
			total += Double.parseDouble(element);
			size ++;
		}

		if(size == 0) return null;

		avg = total / size;
		// Example: ["1","2","2","x"] skips "x" and gives 5/3 = 1.6666…, which rounds to 1.667.
		return BigDecimal.valueOf(avg).setScale(3, RoundingMode.HALF_UP).doubleValue();
	}
}
