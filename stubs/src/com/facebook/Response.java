/*
 * Stand-in for the Facebook SDK's Response: the answer of a Graph request, with no graph object
 * when the request failed.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;

	public Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
