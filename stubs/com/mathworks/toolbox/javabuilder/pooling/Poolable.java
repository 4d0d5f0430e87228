/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder.pooling;

/** The base of a component's remote form; the remoting that serves it is the host's. */
public interface Poolable extends java.rmi.Remote
{
}
