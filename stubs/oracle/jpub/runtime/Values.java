// Stand-in for the JPublisher runtime's conversions between Java values and datums.
package oracle.jpub.runtime;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;
import oracle.sql.TIMESTAMP;

final class Values
{
    private Values()
    {
    }

    /** The Java class a value of the SQL type reads as. */
    static Class<?> javaClass(int sqlType)
    {
        switch (sqlType)
        {
            case 1: case 12: return String.class;
            case 2: case 3: return BigDecimal.class;
            case 4: return Integer.class;
            case -5: return Long.class;
            case 91: case 93: return Timestamp.class;
            case -2: return byte[].class;
            default: return Object.class;
        }
    }

    /** Turns a stored value into the Java value of the SQL type; datums go through the factory. */
    static Object toJava(Object v, int sqlType, ORADataFactory factory) throws SQLException
    {
        if (v == null)
        {
            return null;
        }
        if (factory != null && v instanceof Datum)
        {
            return factory.create((Datum) v, sqlType);
        }
        if (v instanceof NUMBER)
        {
            v = ((NUMBER) v).bigDecimalValue();
        }
        if (v instanceof Number)
        {
            BigDecimal n = v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
            switch (sqlType)
            {
                case 4: return n.intValue();
                case -5: return n.longValue();
                case 2: case 3: return n;
                default: return v;
            }
        }
        if (v instanceof CHAR)
        {
            return ((CHAR) v).stringValue();
        }
        if (v instanceof TIMESTAMP)
        {
            return ((TIMESTAMP) v).timestampValue();
        }
        if (v instanceof RAW)
        {
            return ((RAW) v).getBytes();
        }
        return v;
    }

    /** Turns a stored value into a datum. */
    static Datum toDatum(Object v) throws SQLException
    {
        if (v == null || v instanceof Datum)
        {
            return (Datum) v;
        }
        if (v instanceof ORAData)
        {
            return ((ORAData) v).toDatum(null);
        }
        if (v instanceof Number)
        {
            return new NUMBER(new BigDecimal(v.toString()));
        }
        if (v instanceof String)
        {
            return new CHAR((String) v);
        }
        if (v instanceof Timestamp)
        {
            return new TIMESTAMP((Timestamp) v);
        }
        if (v instanceof java.util.Date)
        {
            return new TIMESTAMP(new Timestamp(((java.util.Date) v).getTime()));
        }
        if (v instanceof byte[])
        {
            return new RAW((byte[]) v);
        }
        throw new SQLException("No datum for " + v.getClass().getName());
    }
}
