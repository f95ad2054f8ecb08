// Stand-in for the server's CSI API: names the BOM type id of a concrete entity or handle type.
package oracle.csi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConcreteBomType
{
    String bomId();
}
