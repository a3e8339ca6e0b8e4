/*
 * Keeps one script's name, source text and file locations, which loadScript fills in when first
 * needed.
 */
package com.peltetix.server.connectors.common.applescript;

import java.io.File;

public class ApplescriptScript
{
    public File compiledScriptFile = null;
    public File scriptSourceFile = null;
    public File uncompiledScriptFile = null;
    public String scriptName = null;
    public String scriptSource = null;

    public ApplescriptScript(String inScriptName)
    {
        scriptName = inScriptName;
    }
}
