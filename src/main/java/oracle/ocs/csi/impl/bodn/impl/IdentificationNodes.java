package oracle.ocs.csi.impl.bodn.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a search class with the tuple type names it handles.
 */
@Documented	
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface IdentificationNodes 
{
	/**
	 * Matched case-insensitively against tuple type names, with blank entries ignored; runtime
	 * retention lets the parser read it by reflection.
	 */
	String[] identificationType();
}
