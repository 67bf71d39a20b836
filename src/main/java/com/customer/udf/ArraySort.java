/*
 * Sorts a Hive array of strings in place and then copies it into a new list. Elements of the form
 * key<sep>sortKey are ordered by the part after the separator, and other elements by the whole
 * string, both as text, so "10" sorts before "9". An optional split keeps only the part before the
 * separator.
 */
package com.customer.udf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 * array 排序
 * */
@Description(name = "array_sort", value = "_FUNC_(array, operator, asc=1| desc=-1, split: true|false) - return array sort by operator x1|x2 order by x2")
public class ArraySort extends UDF {
	/**
	 * Defaults to ascending order without splitting.
	 */
	public List<String> evaluate(List<String> array, final String operator) {
		return evaluate(array, operator, 1, false);
	}


	public List<String> evaluate(List<String> array, final String operator, final int flag, boolean split) {
		if(array == null || array.size() == 0) return null;

		Collections.sort(array, new Comparator<String>() {
			public int compare(String x1,String x2){
				// Null and empty strings go after non-empty ones; flag is not applied here, so
				// they stay last in descending order too.
				if(StringUtils.isEmpty(x1) || StringUtils.isEmpty(x2)){
					// 空值排在最后
					return Boolean.compare(StringUtils.isEmpty(x1), StringUtils.isEmpty(x2));
				}

				// operator is a regular expression, so a literal pipe must be passed as "\\|".
				String[] parts1 = x1.split(operator);
				String[] parts2 = x2.split(operator);

				if(parts1.length == parts2.length && parts1.length == 2){
					return flag * parts1[1].compareTo(parts2[1]);
				}else {
					return flag * x1.compareTo(x2);
				}
			}
		});

		List<String> arraySort = new LinkedList<String>();

		for(String s : array){
			if(split && s != null){
				arraySort.add(s.split(operator)[0]);
			}else {
				arraySort.add(s);
			}
		}

		return arraySort;
	}

	public static void main(String[] args){
		List<String> arraySort = new ArrayList<String>();
		arraySort.add("a|4");
		arraySort.add("b|2");
		arraySort.add("c|3");
		arraySort.add("d|1");


		ArraySort s = new ArraySort();
		// Prints d,b,c,a.
		List<String> e = s.evaluate(arraySort, "\\|", 1 , true);

		System.out.println(StringUtils.join(e, ","));
	}
}
