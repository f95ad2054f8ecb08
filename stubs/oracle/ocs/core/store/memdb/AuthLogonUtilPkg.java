// Stand-in for the server's PL/SQL package auth_logon_util_pkg: the log of authentication events.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;

/**
 * AUTH_EVENTS holds one row per event: its id, the event (0 = logout), success flag (1 = success),
 * container id, actor id and actor type.
 */
public class AuthLogonUtilPkg
{
    private final Database m_db;

    public AuthLogonUtilPkg(Database db)
    {
        m_db = db;
    }

    /**
     * Records the event; o_ret is the new event's id.
     */
    public void raiseAuthEventEx(Call c) throws SQLException
    {
        Table events = m_db.table("AUTH_EVENTS");
        long id = events.select().size() + 1;
        events.insert("EVENT_ID", id, "EVENT", c.number("i_event"), "SUCCESS", c.number("i_success"),
            "CONTAINER_ID", c.bytes("i_container_id"), "ACTOR_ID", c.bytes("i_actor_id"),
            "ACTOR_TYPE", c.string("i_actor_type"));
        c.out("o_ret", id);
    }
}
