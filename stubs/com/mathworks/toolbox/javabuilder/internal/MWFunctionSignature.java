/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder.internal;

/** An M function's name; Octave itself checks the numbers of outputs and inputs. */
public class MWFunctionSignature
{
    final String name;

    public MWFunctionSignature(int numOutputs, boolean varargout, String name, int numInputs,
                               boolean varargin)
    {
        this.name = name;
    }
}
