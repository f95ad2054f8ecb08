/*
 * Declares an empty package-private class in the transaction package, with no fields or methods.
 */
package oracle.ocs.csi.impl.tx;

class OcsTransaction$1
{
}
