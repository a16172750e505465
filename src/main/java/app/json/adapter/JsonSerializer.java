/*
 * Contract for JsonEncoder adapters: supports tests the runtime class, and serialize returns null
 * to decline.
 */
package app.json.adapter;

public interface JsonSerializer {

	public Object serialize(Object jsonTree);

	public boolean supports(Class<?> typeDefinition);

}
