/*
 * Result sink: onSuccess gets a GroupPage or a List<GroupPage>, and onError gets a code and a
 * message.
 */
package com.dj37.recommend;

public interface RecommendCallback{
	void onSuccess(Object value);
	
	void onError(int code,String msg);
}
