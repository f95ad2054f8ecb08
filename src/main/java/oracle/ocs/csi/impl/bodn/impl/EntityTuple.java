/*
 * Holds one type=value pair of a BODN string; toString rebuilds it as "type=value".
 */
package oracle.ocs.csi.impl.bodn.impl;

import java.io.Serializable;

/**
 * Class to hold the BodnTuple. It maintains BodnType name and Value.
 */
public class EntityTuple implements Serializable
{
	private static final long serialVersionUID = -6232762452035985919L;
	private String m_value = null;
	private String m_bomTypeName = null;

	public EntityTuple(String name, String value)
	{
		if (name != null)
		{
			// Stores the type name in lower case, so "User" is kept as "user"; a null name stays
			// null and prints as "null".
			name = name.toLowerCase();
		}
		m_bomTypeName = name;
		m_value = value;
	}

	public String getBomTypeName()
	{
		return m_bomTypeName;
	}

	public String getValue()
	{
		return m_value;
	}

	public String toString()
	{
		return new StringBuilder().append(m_bomTypeName).append("=").append(m_value).toString();
	}
}
