/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Reads the archive as the resource <componentName>.ctf beside the given class. */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> c)
    {
        fClass = c;
    }

    @Override
    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
