/*
 * Offers typed getters and setters over the generic attribute store inherited from EntityUpdater,
 * for the fields of an operation's progress status. Each attribute is keyed by one constant of the
 * nested enum. Setters hand the value to recordAttributeUpdate, and getters read it back with
 * getAttribute and cast it to the matching type. Because of that, each getter's cast holds only if
 * the value was stored under its key by the matching setter. The two int-valued attributes are
 * boxed on the way in and turn a stored null into -1 on the way out.
 */
package oracle.ocs.csi.impl.updaters;

import java.util.Date;

import oracle.csi.CsiException;
import oracle.csi.OperationStatusCode;
import oracle.csi.updaters.Attribute;
import oracle.csi.updaters.EntityUpdater;
import oracle.csi.updaters.NotSetException;

public class OperationStatusUpdaterImpl  extends EntityUpdater
{
    /**
     * Keys for the attribute store; getName returns the constant's own identifier, so CURRENT_STEP
     * yields "CURRENT_STEP".
     */
    public enum OperationStatusAttributes implements Attribute
    {
        COMPLETEDON,
        OPERATION,
        STATUS,
        CURRENT_STATUS_LINE,
        CURRENT_STEP,
        CURRENT_STEP_NAME,
        CURRENT_PERCENTAGE,
        EXCEPTION;

        @Override
        public String getName()
        {
            return this.toString();
        }
    }

    /**
     * Like the other getters, this declares NotSetException from getAttribute and casts without
     * checking, so a value of another type under this key raises ClassCastException.
     */
    public Date getCompletedOn() throws NotSetException
    {
        return (Date) getAttribute (OperationStatusAttributes.COMPLETEDON);
    }

    public void setCompletedOn(Date dCompletedOn)
    {
        recordAttributeUpdate(OperationStatusAttributes.COMPLETEDON, dCompletedOn);
    }

    public String getOperation () throws NotSetException
    {
        return (String) getAttribute (OperationStatusAttributes.OPERATION);
    }

    public void setOperation (String operation)
    {
        recordAttributeUpdate(OperationStatusAttributes.OPERATION, operation);
    }

    public OperationStatusCode getStatus () throws NotSetException
    {
        return (OperationStatusCode) getAttribute (OperationStatusAttributes.STATUS);
    }

    public void setStatus (OperationStatusCode status)
    {
        recordAttributeUpdate(OperationStatusAttributes.STATUS, status);
    }

    public String getCurrentStatusLine () throws NotSetException
    {
        return (String) getAttribute (OperationStatusAttributes.CURRENT_STATUS_LINE);
    }

    public void setCurrentStatusLine (String statusLine)
    {
        recordAttributeUpdate(OperationStatusAttributes.CURRENT_STATUS_LINE, statusLine);
    }

    /**
     * Unboxes the stored Integer: after setCurrentStep(3) it returns 3, and a stored null gives
     * -1. An explicit setCurrentStep(-1) returns the same -1, so the two cases cannot be told
     * apart.
     */
    public int getCurrentStep () throws NotSetException
    {
        Integer i = (Integer) getAttribute (OperationStatusAttributes.CURRENT_STEP);
        if (i != null)
        {
            return i.intValue ();
        }
        else
        {
            return -1;
        }
    }

    public void setCurrentStep (int iStep)
    {
        // Boxes the primitive so that it can go into the object-valued attribute store.
        recordAttributeUpdate(OperationStatusAttributes.CURRENT_STEP, new Integer (iStep));
    }

    public String getCurrentStepName () throws NotSetException
    {
        return (String) getAttribute (OperationStatusAttributes.CURRENT_STEP_NAME);
    }

    public void setCurrentStepName (String currStepName)
    {
        recordAttributeUpdate(OperationStatusAttributes.CURRENT_STEP_NAME, currStepName);
    }

    /**
     * Same unboxing rule as getCurrentStep: a null stored value gives -1, and any other value is
     * returned as stored, with no range check to 0–100.
     */
    public int getCurrentCompletionPercentage () throws NotSetException
    {
        Integer i = (Integer) getAttribute (OperationStatusAttributes.CURRENT_PERCENTAGE);
        if (i != null)
        {
            return i.intValue ();
        }
        else
        {
            return -1;
        }
    }

    public void setCurrentCompletionPercentage (int iCurrPercentage)
    {
        recordAttributeUpdate(OperationStatusAttributes.CURRENT_PERCENTAGE, new Integer (iCurrPercentage));
    }

    public CsiException getException () throws NotSetException
    {
        return (CsiException) getAttribute (OperationStatusAttributes.EXCEPTION);
    }

    /**
     * Stores the exception object itself as the attribute value, so it is kept until the updater
     * is applied.
     */
    public void setException (CsiException exception)
    {
        recordAttributeUpdate(OperationStatusAttributes.EXCEPTION, exception);
    }
}
