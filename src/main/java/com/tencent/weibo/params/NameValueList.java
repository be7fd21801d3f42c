/*
 * Collects Apache HttpClient NameValuePair entries in a raw list whose add casts each object to
 * NameValuePair. Any pair with a null or empty value is skipped and add returns false.
 */
package com.tencent.weibo.params;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

    public final class NameValueList extends ArrayList {
    	
    	public NameValueList(){
    		
    	} 

    	@Override
		public boolean add(Object object) {
			return addIfValid((NameValuePair) object);
		}
    	  
        public boolean addIfValid(NameValuePair bar) {
            if (!UrlCodec.isNotEmpty(bar.getValue())) return false;
            return super.add(bar);
        }       
    }
