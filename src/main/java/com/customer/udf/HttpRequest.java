/*
 * Sends an HTTP GET to url with param appended as the query string and returns the response body
 * as UTF-8 text when the status is 200. Each call builds a new client and closes both the response
 * and the client in finally. Non-GET methods return the literal "not support", and other failures
 * return null.
 */
package com.customer.udf;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

@Description(name = "http_request", value = "_FUNC_(url, param) - return http server response")
public class HttpRequest extends UDF {

	public String evaluate(String url, String param){

		return evaluate(url, param, "get");
	}

	public String evaluate(String url, String param, String method){
		// An empty param returns null before any request is made.
		if(StringUtils.isEmpty(param)) return null;

		String charset = "UTF-8";

		if(StringUtils.isEmpty(method)) method = "get";

		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;

		try {
			if(method.toLowerCase().equals("get")){
				// param is only trimmed, not URL-encoded, so it must already be a valid query
				// string.
				HttpGet httpGet = new HttpGet(url + "?" + param.trim());

				// Connecting, leasing a pooled connection and waiting for data are each limited to
				// 5000 ms.
				RequestConfig requestConfig = RequestConfig.custom()
						.setConnectTimeout(5000)
						.setConnectionRequestTimeout(5000)
						.setSocketTimeout(5000).build();

				httpGet.setConfig(requestConfig);
				response = httpClient.execute(httpGet);

				int code = response.getStatusLine().getStatusCode();
				if(code == HttpStatus.SC_OK){

					return EntityUtils.toString(response.getEntity(), charset);
				}

			}else if(method.toLowerCase().equals("post")){

				return "not support";

			}else {
				return "not support";

			}

			return null;

		} catch (IOException e) {
			// Failures are printed to standard output and reported as null, the same value a
			// non-200 status returns.
			System.out.println("request exception:" + e.getMessage());

			return null;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {

				}
			}
			HttpClientUtils.closeQuietly(httpClient);
		}
	}


	public static void main(String[] args){
		HttpRequest request = new HttpRequest();
		String s = request.evaluate("http://ip-service.example/app/tools/ip_seg/doSearch", "ips=203.0.113.10");
		System.out.println(s);
	}
}
