// Stand-in for the server's configuration model: the CSI controls a service exposes remotely.
package oracle.ocs.management.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CsiControls
{
    /**
     * Fully qualified names of the control interfaces.
     */
    String[] controls();
}
