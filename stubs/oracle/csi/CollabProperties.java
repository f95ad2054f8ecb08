// Stand-in for the server API's collab properties: named properties, kept in insertion order.
package oracle.csi;

import java.util.LinkedHashMap;

public class CollabProperties extends LinkedHashMap<String, CollabProperty>
{
    private static final long serialVersionUID = 1L;
}
