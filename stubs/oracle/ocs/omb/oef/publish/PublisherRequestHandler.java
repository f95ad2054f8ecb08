// Stand-in for the server's message-bus handler of subscriber requests to a publisher; this bus sends none.
package oracle.ocs.omb.oef.publish;

public interface PublisherRequestHandler
{
    /** a handler for publishers that answer no requests */
    PublisherRequestHandler NULL = new PublisherRequestHandler()
    {
    };
}
