/*
 * Sends HTTP requests to a feed root and returns the response body as text. It also writes and
 * reads small text files in app-private storage. queryRESTurlONline resolves the root and appends
 * a relative path. It sends a POST with form-encoded params or a GET, and hands the body to
 * convertStreamToString. The fields urlname, activityname, homeurl, preferences and editor are
 * overwritten on every call.
 */
package com.sollelor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class RestUrl {
	
	String TAG = "RestUrl";
	
	ConnectivityManager connectionManager;
	NetworkInfo wifi;
	

	public Activity activityname;
	    public String urlname;
	    public String t4u_root = "http://api.sandenquiry.example/AssetInfo/services/Feed/" ;
	    public String homeurl;
	    public String rec; 
	    public Header csfrtooken;
	    
	    SharedPreferences preferences;
	    SharedPreferences.Editor editor;
	    
	    //Get,Post url
	    public String queryRESTurlONline(Activity activity,String url,String methodname, List<NameValuePair> params) {
	      
	       urlname = url; 
	       activityname = activity;
	       HttpClient httpclient = new DefaultHttpClient(); 
	       preferences = PreferenceManager.getDefaultSharedPreferences(activityname);
	       editor=preferences.edit();
	         String content; 
	         
	         // The root can be overridden by the "t4u_root" preference. When that key is absent,
	         // the t4u_root field is used, and the relative url is appended directly, e.g. root +
	         // "sandEnquiry?UserId=...".
	         homeurl = preferences.getString("t4u_root", t4u_root) + urlname;
	       // Any methodname other than exactly "post" takes the GET branch, including null and
	       // "POST".
	       if("post".equals(methodname)){
	    	   HttpPost post = new HttpPost(homeurl); 
	    	   try {
				// If encoding throws, the post is still executed without a body.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
				   post.setEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
	          
	         HttpResponse response=null;
			try {
				response = httpclient.execute(post);
				
			
	          HttpEntity entity;
	             entity = response.getEntity();
			if (entity != null) { 
	              InputStream instream = entity.getContent(); 
	              content = convertStreamToString(instream);
	              instream.close();
	              Log.v(TAG,"- result\n" + content);
	              return content;
			}
			} catch (ClientProtocolException e) {
				
				// Protocol and I/O failures return null rather than throwing, so callers must
				// handle a null result.
				return null;
			} catch (IOException e) {

				return null;
			}
				

	       } 
	       else{
	    	   
	    	   // GET ignores params, so the query must already be part of url.
	    	   HttpGet get = new HttpGet(homeurl);
	    	
	         HttpResponse response;
			try {
				response = httpclient.execute(get);
				
			
	          HttpEntity entity;
	             entity = response.getEntity();
			if (entity != null) { 
	              InputStream instream = entity.getContent(); 
	              content = convertStreamToString(instream);
	              Log.v(TAG,"- result\n" + content);
	              instream.close();
	              return content;
			}
			} catch (ClientProtocolException e) {

				return null;
			} catch (IOException e) {
				return null;
			}
	       }
	             // Reached when the response carried no entity.
	             return null;
	  
	    }
	    
	    
	    
	   
	    /**
	     * Reads line by line and appends "\n" after each line, so "\r\n" endings become "\n" and
	     * non-empty output always ends with a newline. An IOException mid-read returns what was
	     * read so far. The stream is closed here in finally, and the reader uses the platform
	     * default charset.
	     */
	    public String convertStreamToString(InputStream is) { 
			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 2048); 
			StringBuilder sb = new StringBuilder(2048);
			String line = null; 
			try{ 
			while ((line = reader.readLine()) != null) { 
			sb.append(line + "\n"); 
			} 
			} catch (IOException e) { 
			} finally { 
			try { 
			is.close(); 
			} catch (IOException e) { 
			} 
			} 
			return sb.toString(); 
			} 
	    /**
	     * getBytes uses the default charset, and MODE_PRIVATE replaces any existing file of that
	     * name. A null result throws before the try. Open or write failures are silently ignored.
	     */
	    public void toWriteinLocalFile(Activity activity, String result, String FileName){
	    	byte[] bytes = result.getBytes();
				try {
					FileOutputStream fos = activity.getApplicationContext().openFileOutput(FileName, Context.MODE_PRIVATE);
					fos.write(bytes);  
		    		   
		    		fos.flush(); 
		    		fos.close(); 
				} catch (FileNotFoundException e) {
					 
				} catch (IOException e) {
				}
	    		
		}
	    
	    /**
	     * Returns "No File Found" when the file does not exist, "[]" when its contents are blank
	     * (e.g. "  \n"), and otherwise the trimmed contents.
	     */
	    public String toreadLocalFile(Activity activityread, String Filename){
	    	String api_url = "No File Found";
			
			try {
				FileInputStream in = activityread.getApplicationContext().openFileInput(Filename);
				String output = convertStreamToString(in);
			
				if(output.trim().equals("")){
					api_url ="[]";
				}else{
					api_url =output.trim();
				}
				
				
			} catch (FileNotFoundException e) {
			}
			
	    	return api_url;
	    	
		}

}//close class
