/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

/** Something whose runtime resources are freed by dispose(). */
public interface Disposable
{
    void dispose();
}
