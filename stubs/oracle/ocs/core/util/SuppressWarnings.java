// Stand-in for the server's annotation that silences a code checker's warning.
package oracle.ocs.core.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SuppressWarnings
{
    String value();
}
