// Stand-in for the server's CSI API: the EventDefinition entity, holding what its setters set.
package oracle.csi;

public class EventDefinition extends Entity
{
    private static final long serialVersionUID = 1L;
}
