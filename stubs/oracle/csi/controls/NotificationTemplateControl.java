// Stand-in for the server's CSI control NotificationTemplateControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import java.util.Locale;

import oracle.csi.CsiException;
import oracle.csi.NotificationSchema;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;

public interface NotificationTemplateControl
{
    ListResult<NotificationSchema> listNotificationTemplates(Projection projection, Locale locale) throws CsiException;
}
