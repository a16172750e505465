/*
 * Marker interface with no methods; ConstantSelector and ParameterSet carry lists of its
 * instances.
 */
package camera.selector;

public interface Option {
}
