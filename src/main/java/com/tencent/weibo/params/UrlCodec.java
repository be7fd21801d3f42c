/*
 * Converts between NameValuePair lists and query strings such as "a=1&b=2". join encodes only the
 * values, using UTF-8 form encoding adjusted toward percent-encoding. parse splits a query string
 * and decodes the values with decode.
 */
package com.tencent.weibo.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

	public final class UrlCodec
	{
		public static boolean isNotEmpty( String str )
		{
			return !( str == null || "".equals(str) );
		}
		
		public static String encode( String input )
		{
			if ( !isNotEmpty(input) )
				return "";
			
			
			try
			{
				// URLEncoder writes spaces as "+", leaves "*" as it is and encodes "~" as "%7E",
				// so these are rewritten afterwards. Example: "a b*~" becomes "a+b*%7E" and then
				// "a%20b%2A~".
				return URLEncoder.encode( input, "UTF-8" )
					.replace( "+", "%20" )
					.replace( "*", "%2A" )
					.replace( "%7E", "~" )
					.replace("#", "%23");
			} catch ( UnsupportedEncodingException e )
			{
				// The JVM must support UTF-8, so this branch only wraps the checked exception.
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		
		private static String decode( String str )
		{
		    // The first pass counts output bytes: each %XX escape counts as one byte, and every
		    // other character as one. Example: "a%20b" gives 3.
		    int count = 0;
		    for ( int i = 0; i< str.length(); i++ )
		    {
		        if ( str.charAt(i) == '%' )
		            i += 2;
		        count++;
		    }
		    
		    byte[] bytes = new byte[count];
		    int k = 0;
		    for ( int i = 0; i < str.length(); i++ )
		    {
		        if ( str.charAt(i) != '%' )
		        {
		            // An unescaped character is stored as its low byte, so input is expected to be
		            // ASCII.
		            bytes[k] = (byte)str.charAt(i);
		            k++;
		        }
		        else
		        {
		            Character c1 = str.charAt(i + 1);
		            Character c2 = str.charAt(i + 2);

		            String s = c1.toString() + c2.toString();

		            // Two hex digits become one byte. Multi-byte UTF-8 sequences are collected
		            // byte by byte and turned into characters together below.
		            bytes[k] = Integer.valueOf(s, 16)
		                    .byteValue();
		            i += 2;
		            k++;
		        }
		    }
	        String ret = "";
	        try
	        {
	            ret = new String( bytes, "utf-8" );
	        }
	        catch ( UnsupportedEncodingException e )
	        {
	            e.printStackTrace();
	        }
		    
			return ret;
		}
		
		public static List<NameValuePair> parse( String str )
		{
		    // A leading "?" is removed so a whole query part can be passed in.
		    if ( str.startsWith("?") )
		        str = str.substring( 1 );
		    
			List<NameValuePair> ret = new ArrayList<NameValuePair>();
			if ( str == null || str.equals("") )
			    return ret;
			
			String[] paras = str.split( "&" );
			for ( String p : paras )
			{
			    if ( p == null || p.equals("") )
			        continue;
			    if ( p.indexOf('=') < 0 )
			        continue;
			    
				// "a=" splits to one element and is skipped. Only kv[1] is kept, so "a=b=c" gets
				// the value "b".
				String[] kv = p.split( "=" );
				if ( kv.length > 1 )
				{				   
					ret.add( new BasicNameValuePair( kv[0], decode(kv[1]) ) );
				}
			}
			
			return ret;
		}
		
		
		
		
		public static String join( List<NameValuePair> list )
		{
		
			StringBuilder sb = new StringBuilder();		
			for ( NameValuePair p : list )
			{
				sb.append( '&' );
				sb.append( p.getName() );
				sb.append( '=' );
				sb.append( encode(p.getValue()) );
			}
			

			// Each pair is prefixed with "&" and the first one is cut off. An empty list gives "".
			return sb.length() == 0 ? "" : sb.toString().substring( 1 );
		}

	}
