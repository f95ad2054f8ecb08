/*
 * Declares one setter that hands an implementation its Attachable set.
 */
package oracle.ocs.csi.impl;

import java.util.Set;

import oracle.csi.Attachable;

public interface AttachmentHolderImpl
{
    void setAttachments(Set<Attachable> attachments);
}
