// Stand-in for the server's CSI API: handle type SubscriptionTemplateHandle.
package oracle.csi;

public interface SubscriptionTemplateHandle extends EntityHandle
{
}
