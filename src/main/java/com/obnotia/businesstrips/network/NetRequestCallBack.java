/*
 * Callback contract that receives a status code and an untyped result object.
 */
package com.obnotia.businesstrips.network;

public interface NetRequestCallBack {
	
	void onResult(int status, Object t);

}
