SELECT array_avg(array('1','2','x','4'));
SELECT array_minus(array('5','7','9'), array('1','2','3'));
SELECT array_pick(array('1','2','3','4'), 'gt', 2.0);
SELECT array_replace(array('1','2','3','4'), '>=', 3.0, 0.0);
SELECT array_sort(array('a|4','b|2','c|3'), '\\|');
SELECT array_sort(array('a|4','b|2','c|3'), '\\|', -1, true);
SELECT continue_value(array('25','1','25','26'), '>', 20.0, 2);
SELECT continue_value_count(array('25','21','1','21','22'), 'lt', 23.0);
SELECT http_request('http://localhost:8000/', 'q=1');
