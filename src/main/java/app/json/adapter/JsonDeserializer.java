/*
 * Contract for JsonMapper adapters: supports filters by raw class, and deserialize returns null to
 * decline.
 */
package app.json.adapter;

import java.lang.reflect.Type;

public interface JsonDeserializer {

	public Object deserialize(Object node, Type type);

	public boolean supports(Class<?> typeDefinition);

}
