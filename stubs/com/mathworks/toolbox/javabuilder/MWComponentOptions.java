/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

/** The archive's source and its extract location (the cache when none is given). */
public class MWComponentOptions
{
    private MWCtfSource fCtfSource;
    private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;

    public MWComponentOptions(Object[] options)
    {
        for (Object option : options) {
            if (option instanceof MWCtfSource) fCtfSource = (MWCtfSource) option;
            if (option instanceof MWCtfExtractLocation) fExtractLocation = (MWCtfExtractLocation) option;
        }
    }

    public MWComponentOptions(MWComponentOptions other)
    {
        this(new Object[] { other.fCtfSource, other.fExtractLocation });
    }

    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource ctfSource)
    {
        fCtfSource = ctfSource;
    }

    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation;
    }
}
