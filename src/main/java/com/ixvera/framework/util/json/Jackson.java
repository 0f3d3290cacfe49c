/*
 * Thin wrapper over one static ObjectMapper that every instance shares, for writing any object as
 * JSON and reading JSON into a reflected Type.
 */
package com.ixvera.framework.util.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * JSON 读写
 */
public class Jackson {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public String toJSON(Object object) throws IOException {
		return MAPPER.writeValueAsString(object);
	}

	public Object fromJSON(String json, Type type) throws IOException {
		// constructType keeps the generic arguments of a parameterized Type, so a parameter
		// declared as a typed list is read as that list and not as raw maps.
		return MAPPER.readValue(json, MAPPER.constructType(type));
	}
}
