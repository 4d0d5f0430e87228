/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

/** A failure of the runtime or of the M function, with its message. */
public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
