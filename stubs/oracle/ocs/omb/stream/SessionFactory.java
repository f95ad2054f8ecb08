// Stand-in for the server's message-bus stream session factory; this in-memory bus needs no stream sessions.
package oracle.ocs.omb.stream;

public class SessionFactory
{
}
