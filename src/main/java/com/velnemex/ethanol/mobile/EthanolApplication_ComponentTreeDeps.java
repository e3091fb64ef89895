/*
 * An empty package-private class with no fields, methods or constructors.
 */
package com.velnemex.ethanol.mobile;

class EthanolApplication_ComponentTreeDeps {
}
