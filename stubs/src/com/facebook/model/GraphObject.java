/*
 * Stand-in for the Facebook SDK's GraphObject: a Graph API answer as JSON.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * The SDK's interface also has getProperty, setProperty and asMap.
 */
public interface GraphObject {
	JSONObject getInnerJSONObject();
}
