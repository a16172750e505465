/*
 * Passes values through unchanged in both directions for classes that TypeUtils.isBasicType
 * accepts. Both adapter lists register it first, so a non-null value of such a class is handled
 * before any later adapter.
 */
package app.json.adapter;

import java.lang.reflect.Type;

import sdk.util.reflect.TypeUtils;

public final class IdentityAdapter implements JsonDeserializer, JsonSerializer {

	@Override
	public final Object deserialize(Object node, Type type) {
		return node;
	}

	@Override
	public final boolean supports(Class<?> typeDefinition) {
		return TypeUtils.isBasicType(typeDefinition);
	}

	@Override
	public final Object serialize(Object object) {
		return object;
	}

}
