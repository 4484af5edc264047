/*
 * Reflection-based JSON mapping of public instance fields, in both directions. toJSON writes
 * numbers, booleans, strings and nulls directly and recurses into other objects; toObject reads
 * them back into an existing object. Fields come from getFields, so inherited public fields count
 * too.
 */
package com.renrevex.asteroid.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * Copies the public, non-static, non-transient fields of an object to JSON and back. Nested
 * objects, such as a Vector2, become JSON objects; a field that cannot be copied is skipped.
 */
public class Serializer {

	public static JSONObject toJSON(Object object) {
		JSONObject json = new JSONObject();
		for (Field field : object.getClass().getFields()) {
			if (skip(field)) continue;
			try {
				Object value = field.get(object);
				if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
					// put with a null value removes the key in org.json, so a null field is absent
					// on reading and the target keeps its current value.
					json.put(field.getName(), value);
				} else {
					json.put(field.getName(), toJSON(value));
				}
			} catch (Exception e) {
				// not representable, e.g. NaN
			}
		}
		return json;
	}

	/**
	 * Sets the fields named in json; the others keep their values. Nested objects are filled in
	 * place, or made with their no-argument constructor when null.
	 */
	public static void toObject(JSONObject json, Object object) {
		for (Field field : object.getClass().getFields()) {
			String name = field.getName();
			if (skip(field) || !json.has(name)) continue;
			try {
				Object value = json.get(name);
				if (value instanceof JSONObject) {
					Object nested = field.get(object);
					if (nested == null) {
						// Needs a public no-argument constructor. Otherwise the exception leaves
						// the field null and the nested values are skipped.
						nested = field.getType().newInstance();
						field.set(object, nested);
					}
					toObject((JSONObject) value, nested);
				} else if (field.getType() == float.class) {
					field.setFloat(object, (float) json.getDouble(name));
				} else {
					// The reflective set unwraps and widens boxed numbers, so an Integer from JSON
					// fills an int or long field.
					field.set(object, value);
				}
			} catch (Exception e) {
				// left as it is, e.g. a final field
			}
		}
	}

	private static boolean skip(Field field) {
		int modifiers = field.getModifiers();
		// Only public fields reach this check, so it just drops statics and transients.
		return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers);
	}
}
