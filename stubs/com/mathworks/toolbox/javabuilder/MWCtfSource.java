/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where the component's archive, <componentName>.ctf, is read from. */
public abstract class MWCtfSource
{
    /** Opens the archive; null or an IOException when it is missing. */
    public abstract InputStream open(String componentName) throws IOException;
}
