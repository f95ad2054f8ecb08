// Stand-in for the server API's date-time factory.
package oracle.csi.controls;

import java.time.OffsetDateTime;

import oracle.csi.DateTime;

public class DateTimeFactory
{
    private static final DateTimeFactory s_instance = new DateTimeFactory();

    public static DateTimeFactory getInstance()
    {
        return s_instance;
    }

    /** @throws java.time.format.DateTimeParseException if the text is not an ISO-8601 date-time with offset */
    public DateTime createDateTimeFromString(String text)
    {
        return new DateTime(OffsetDateTime.parse(text));
    }
}
