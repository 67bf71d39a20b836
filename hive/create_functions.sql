ADD JAR target/udf-1.0.jar;
CREATE TEMPORARY FUNCTION array_avg AS 'com.customer.udf.ArrayAvg';
CREATE TEMPORARY FUNCTION array_minus AS 'com.customer.udf.ArrayMinus';
CREATE TEMPORARY FUNCTION array_pick AS 'com.customer.udf.ArrayPick';
CREATE TEMPORARY FUNCTION array_replace AS 'com.customer.udf.ArrayReplace';
CREATE TEMPORARY FUNCTION array_sort AS 'com.customer.udf.ArraySort';
CREATE TEMPORARY FUNCTION continue_value AS 'com.customer.udf.ContinueValue';
CREATE TEMPORARY FUNCTION continue_value_count AS 'com.customer.udf.ContinueValueCount';
CREATE TEMPORARY FUNCTION http_request AS 'com.customer.udf.HttpRequest';
